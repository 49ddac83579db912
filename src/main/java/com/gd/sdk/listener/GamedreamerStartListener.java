package com.gd.sdk.listener;

/**
 * Told when gamedreamerStart has readied the SDK.
 */
public interface GamedreamerStartListener {
    /**
     * Platform screens open only after start has readied the plugin (see GDPluginCheck).
     */
    void onStart();
}
