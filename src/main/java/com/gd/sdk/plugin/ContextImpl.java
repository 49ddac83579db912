package com.gd.sdk.plugin;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * Where the plugin's classes, assets and resources come from. The plugin is bundled in this APK,
 * so they are the application's own.
 */
public class ContextImpl {
    private static ContextImpl instance;

    /**
     * Synchronized so that two threads cannot create two instances.
     */
    public static synchronized ContextImpl getInstance() {
        if (instance == null) {
            instance = new ContextImpl();
        }
        return instance;
    }

    public ClassLoader getDexClassLoader(Application application) {
        return application.getClassLoader();
    }

    public AssetManager getAssetManager(Application application) {
        return application.getAssets();
    }

    /**
     * The application is not used; the host's resources come back as given.
     */
    public Resources getResources(Application application, Resources hostResources) {
        return hostResources;
    }
}
