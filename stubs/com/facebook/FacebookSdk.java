package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook SDK (no Facebook app or server here). Its dialogs answer from what a
 * test or the example sets below, and cancel where nothing is set: {@link #account} is the
 * signed-in Facebook user id, {@link #promotionCode} the deferred app link's code.
 */
public final class FacebookSdk {
    public static String account;
    public static String promotionCode;
    private static boolean initialized;

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /** Answers on the main thread after the caller returns, as the SDK's dialogs do. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
