/*
 * A lazily created, synchronized singleton. Its getConfigSP hands out a new GDConfigSP on each
 * call, and each one reads the same preferences file.
 */
package com.gd.sdk;

import android.content.Context;

/**
 * Entry to the SDK's own settings store.
 */
public class GDLib {
    private static GDLib instance;

    public static synchronized GDLib getInstance() {
        if (instance == null) {
            instance = new GDLib();
        }
        return instance;
    }

    public GDConfigSP getConfigSP(Context context) {
        return new GDConfigSP(context);
    }
}
