package com.facebook;

/** Stand-in for the Facebook SDK's access token: the signed-in user id. */
public class AccessToken {
    private static AccessToken current;
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
