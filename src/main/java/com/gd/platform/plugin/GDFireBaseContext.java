package com.gd.platform.plugin;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * The context Firebase is started with in proxy mode: the host's, named as the plugin's package
 * and with the plugin's resources.
 */
public class GDFireBaseContext extends ContextWrapper {
    private final String packageName;
    private final Resources resources;

    /**
     * Everything but the package name and resources still goes to base, the host's context.
     */
    public GDFireBaseContext(Context base, String packageName, Resources resources) {
        super(base);
        this.packageName = packageName;
        this.resources = resources;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public Resources getResources() {
        return resources;
    }
}
