package com.gd.platform.plugin;

import android.app.Activity;
import android.content.Intent;

import com.gd.core.GDApplication;

/**
 * Starts a platform screen from another: in proxy mode the intent is re-wrapped for the host
 * GDSDKActivity (the screen's class in PROXY_CLASS_NAME, the extras kept); directly otherwise.
 */
public class GDPluginActivityHelper {
    public static final String HOST_ACTIVITY = "com.gd.sdk.activity.GDSDKActivity";

    public static void startActivity(Activity activity, Intent intent) {
        // Re-wraps only in proxy mode and only explicit intents. An intent already aimed at the
        // host is left alone so the wrap never nests.
        if (GDApplication.getInstance().isProxy() && intent.getComponent() != null
                && !HOST_ACTIVITY.equals(intent.getComponent().getClassName())) {
            // The copy keeps the caller's extras and flags; only the component changes.
            Intent proxy = new Intent(intent);
            proxy.setClassName(activity, HOST_ACTIVITY);
            proxy.putExtra("PROXY_CLASS_NAME", intent.getComponent().getClassName());
            activity.startActivity(proxy);
        } else {
            activity.startActivity(intent);
        }
    }
}
