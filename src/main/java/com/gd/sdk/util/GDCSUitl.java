package com.gd.sdk.util;

import android.content.Context;

/**
 * The customer-service helper that GDSDK.gamedreamerCs hands out for a context.
 */
public class GDCSUitl {
    /**
     * The context is kept as given; nothing else is held.
     */
    private Context context;

    public GDCSUitl(Context context) {
        this.context = context;
    }
}
