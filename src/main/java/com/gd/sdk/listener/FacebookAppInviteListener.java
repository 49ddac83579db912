package com.gd.sdk.listener;

/**
 * Told how a Facebook app invite ended.
 */
public interface FacebookAppInviteListener {
    /**
     * Called with the invite's end code and a message text.
     */
    void onResult(int code, String msg);
}
