package com.gd.core;

import java.util.Map;

/**
 * What an action hands its observers: whether the request reached the server and was read, its
 * request type, the action's result map and the server's message.
 */
public class GData {
    /**
     * True when the answer was read, whatever the server's code; actions put that code in data
     * under "code".
     */
    private boolean success;
    private int requestType;
    /**
     * The action's result map, or the map passed when an action tells its observers directly.
     */
    private Map<String, Object> data;
    private String message;

    public GData(boolean success, int requestType, Map<String, Object> data, String message) {
        this.success = success;
        this.requestType = requestType;
        this.data = data;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getRequestType() {
        return requestType;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
