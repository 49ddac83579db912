package com.gd.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's process-wide state: the host package name, the SDK version code, whether screens run
 * inside the host (proxy mode), and the SDK screens now open.
 */
public class GDApplication {
    private static GDApplication instance;
    private String packageName;
    private String versionCode;
    private boolean proxy;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized GDApplication getInstance() {
        if (instance == null) {
            instance = new GDApplication();
        }
        return instance;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isProxy() {
        return proxy;
    }

    public void setProxy(boolean proxy) {
        this.proxy = proxy;
    }

    public void addActivity(Activity activity) {
        // An activity is kept only once, so adding it again does not make one removeActivity leave
        // it listed.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public boolean hasActivity() {
        return !activities.isEmpty();
    }

    /** Finishes every SDK screen still open, as a finished login or server choice does. */
    public void finishActivitys() {
        // Loops over a copy so a removeActivity call made while finishing cannot change the list
        // under the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared even of activities that were already finishing, so hasActivity is false right
        // after.
        activities.clear();
    }
}
