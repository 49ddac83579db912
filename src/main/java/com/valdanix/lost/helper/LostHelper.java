package com.valdanix.lost.helper;

import android.app.Activity;

import com.gd.sdk.GDSDK;

/**
 * Keeps the game's activity, on which the delegates open the SDK's screens, and starts the SDK on
 * it.
 */
public class LostHelper {
    /**
     * This is null until init runs. The delegates open SDK screens on it, so init must come first.
     */
    private static Activity activity;

    public static void init(Activity gameActivity) {
        activity = gameActivity;
        GDSDK.gamedreamerStart(gameActivity, null);
    }

    public static Activity getActivity() {
        return activity;
    }
}
