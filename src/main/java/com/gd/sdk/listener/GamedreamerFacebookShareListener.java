package com.gd.sdk.listener;

/**
 * Told how a Facebook share ended: 1 shared, 2 cancelled, -1 failed.
 */
public interface GamedreamerFacebookShareListener {
    /**
     * Only the code is passed; nothing of the shared link comes back.
     */
    void onFacebookShare(int code);
}
