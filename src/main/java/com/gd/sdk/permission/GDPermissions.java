package com.gd.sdk.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Handles the answers to the SDK's permission requests: a denied permission is logged.
 */
public class GDPermissions {
    public static void handlerPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Stops at the shorter array, so arrays of unequal length do not throw.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            // Denials are only logged; nothing here asks for the permission again.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                Log.w("GDPermissions", "denied " + permissions[i] + " for request " + requestCode);
            }
        }
    }
}
