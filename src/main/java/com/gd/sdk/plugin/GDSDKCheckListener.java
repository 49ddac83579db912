package com.gd.sdk.plugin;

/**
 * Told when the plugin check passes and the platform screen may open.
 */
public interface GDSDKCheckListener {
    /**
     * Called from GDPluginCheck.show only when the plugin info is set.
     */
    void onSDKCheck();
}
