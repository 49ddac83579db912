package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics: nothing is sent anywhere; each logged event is written to the
 * log and kept in order.
 */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public static final List<String> events = new ArrayList<String>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Keeps any name; Firebase drops invalid event names.
     */
    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
        synchronized (events) {
            events.add(name);
        }
    }
}
