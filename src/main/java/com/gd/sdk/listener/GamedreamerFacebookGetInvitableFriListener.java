package com.gd.sdk.listener;

import com.gd.sdk.dto.GDFBFriend;

import java.util.List;

/**
 * Told the Facebook friends asked for.
 */
public interface GamedreamerFacebookGetInvitableFriListener {
    /**
     * The list carries no mode; the caller knows which mode it asked for.
     */
    void onResult(List<GDFBFriend> friends);
}
