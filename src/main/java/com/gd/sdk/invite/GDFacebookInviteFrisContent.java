package com.gd.sdk.invite;

import java.util.List;

/**
 * Which friends a Facebook game request goes to (their Facebook user ids), and its message.
 */
public class GDFacebookInviteFrisContent {
    private String message;
    /**
     * Facebook user ids; the list is held as passed, not copied.
     */
    private List<String> friendIds;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getFriendIds() {
        return friendIds;
    }

    public void setFriendIds(List<String> friendIds) {
        this.friendIds = friendIds;
    }
}
