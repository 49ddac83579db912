package com.gd.sdk.invite;

/**
 * What a Facebook app invite shows: its message, to the friends the user picks.
 */
public class GDFacebookAppInviteContent {
    /**
     * The only content; no recipients are listed, since the user picks them.
     */
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
