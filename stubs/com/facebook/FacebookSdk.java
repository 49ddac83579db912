package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK (no Facebook app or server here). Its dialogs answer from what a
 * test or the example sets below, and cancel where nothing is set: {@link #account} is the
 * signed-in Facebook user id, {@link #promotionCode} the deferred app link's code, {@link #friends}
 * the account's friends (id to name), {@link #requests} the app requests sent so far (the game
 * request dialog adds those it sends).
 */
public final class FacebookSdk {
    public static String account;
    public static String promotionCode;
    public static Map<String, String> friends;
    public static final List<Request> requests = new ArrayList<Request>();
    private static boolean initialized;

    /**
     * Only sets the flag and ignores the context, whereas the SDK reads the app's settings from
     * it.
     */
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

    /** An app request from one Facebook user to another. */
    public static class Request {
        public final String id;
        public final String from;
        public final String to;
        public final String message;

        public Request(String id, String from, String to, String message) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.message = message;
        }
    }
}
