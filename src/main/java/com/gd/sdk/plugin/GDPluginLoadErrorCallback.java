package com.gd.sdk.plugin;

/**
 * Told the error code when a plugin screen cannot be created or set up.
 */
public interface GDPluginLoadErrorCallback {
    /**
     * Receives the errorCode that the caller passed to GDPluginReflect.loadMethod.
     */
    void onPluginLoadError(int code);
}
