package com.gd.sdk.listener;

import com.gd.sdk.invite.GDFaceBookInviteFrisResult;

/**
 * Told the result of a Facebook game request to friends.
 */
public interface GamedreamerFacebookInviteFriendsListener {
    /**
     * Check result.getCode(): 1 sent, 2 cancelled, -1 failed.
     */
    void onFaceBookInviteFriendResult(GDFaceBookInviteFrisResult result);
}
