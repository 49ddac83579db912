package com.gd.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gd.sdk.activity.GDSDKActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a platform screen inside GDSDKActivity: the screen's class name goes in PROXY_CLASS_NAME
 * and its params in PROXY_INTENT_DATA (a map also puts each pair as a plain string extra).
 */
public class GDPluginActivityHelper {

    public static void startActivity(Context context, String className) {
        context.startActivity(intent(context, className));
    }

    public static void startActivity(Context context, String className, HashMap<String, String> params) {
        Intent intent = intent(context, className);
        if (params != null) {
            // The whole map goes in as a Serializable HashMap, and each pair also as its own
            // string extra.
            intent.putExtra("PROXY_INTENT_DATA", params);
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A key named PROXY_CLASS_NAME or PROXY_INTENT_DATA would overwrite that extra.
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String className, String json) {
        Intent intent = intent(context, className);
        // Here PROXY_INTENT_DATA is a String, not a map, so the screen must read the type it was
        // sent.
        intent.putExtra("PROXY_INTENT_DATA", json);
        context.startActivity(intent);
    }

    private static Intent intent(Context context, String className) {
        Intent intent = new Intent(context, GDSDKActivity.class);
        intent.putExtra("PROXY_CLASS_NAME", className);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
