package com.gd.sdk.invite;

import java.util.List;

/**
 * The result of a Facebook game request to friends: code 1 sent, 2 cancelled, -1 failed; the
 * request's id and the friends it went to.
 */
public class GDFaceBookInviteFrisResult {
    /**
     * Read requestId and friendIds only when this is 1.
     */
    private int code;
    private String requestId;
    /**
     * Facebook user ids, not SDK user ids.
     */
    private List<String> friendIds;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public List<String> getFriendIds() {
        return friendIds;
    }

    public void setFriendIds(List<String> friendIds) {
        this.friendIds = friendIds;
    }
}
