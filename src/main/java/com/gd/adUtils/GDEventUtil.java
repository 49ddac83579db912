/*
 * Logs marketing events to Firebase Analytics through one lazily created instance. Each method
 * gets the FirebaseAnalytics instance for the given context and logs one named event with a Bundle
 * of parameters.
 */
package com.gd.adUtils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * The SDK's marketing events, sent to Firebase Analytics: logins, purchases, the game's own events
 * and the host's lifecycle.
 */
public class GDEventUtil {
    private static final String[] LIFECYCLE = {"", "app_start", "app_resume", "app_pause", "app_stop", "app_destroy"};
    private static GDEventUtil instance;

    public static synchronized GDEventUtil getInstance() {
        if (instance == null) {
            instance = new GDEventUtil();
        }
        return instance;
    }

    public void adLoginEvent(Context context) {
        FirebaseAnalytics.getInstance(context).logEvent("login", new Bundle());
    }

    public void adPurchaseEvent(Context context, int point) {
        Bundle bundle = new Bundle();
        // The point amount is stored as an int under the "value" parameter.
        bundle.putInt("value", point);
        FirebaseAnalytics.getInstance(context).logEvent("purchase", bundle);
    }

    public void adEvent(Context context, String event, Map<String, Object> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Every value is stored as its String.valueOf text, so an Integer 3 becomes "3"
                // and a null value becomes "null". The Bundle keeps no numeric types.
                bundle.putString(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    /** code 1 to 5: the host's onStart, onResume, onPause, onStop, onDestroy. */
    public void adLifecycleEvent(Context context, int code) {
        // code indexes LIFECYCLE directly, so 2 logs app_resume and 5 logs app_destroy. A code
        // outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        FirebaseAnalytics.getInstance(context).logEvent(LIFECYCLE[code], new Bundle());
    }
}
