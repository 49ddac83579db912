package com.gd.sdk.invite;

import com.gd.sdk.dto.GDFBFriend;

import java.util.List;

/**
 * The Facebook app requests the user received: code 1 with the requests in data, or -1 with the
 * failure in msg.
 */
public class GDFaceBookGetAppRequestsResult {
    /**
     * Read data only when this is 1; on -1 the reason is in msg instead.
     */
    private int code;
    private String msg;
    /**
     * The list is held as passed, not copied, and stays null until set.
     */
    private List<AppRequest> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<AppRequest> getData() {
        return data;
    }

    public void setData(List<AppRequest> data) {
        this.data = data;
    }

    /** One request: its id, message and the friend who sent it. */
    public static class AppRequest {
        private String id;
        private String message;
        /**
         * The sending friend, which stays null until set.
         */
        private GDFBFriend from;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public GDFBFriend getFrom() {
            return from;
        }

        public void setFrom(GDFBFriend from) {
            this.from = from;
        }
    }
}
