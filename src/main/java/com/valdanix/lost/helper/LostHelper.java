package com.valdanix.lost.helper;

import android.app.Activity;

/**
 * Keeps the game's activity, on which the delegates open the SDK's screens.
 */
public class LostHelper {
    private static Activity activity;

    public static void init(Activity gameActivity) {
        activity = gameActivity;
    }

    public static Activity getActivity() {
        return activity;
    }
}
