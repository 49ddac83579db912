package com.gd.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings: which server group the URLs use, the plugin params JSON, whether the guest
 * warning was shown, and whether the SDK's own server list is used.
 */
public class GDConfigSP {
    private static final String FILE_NAME = "gd_config_sp";
    private final SharedPreferences sp;

    public GDConfigSP(Context context) {
        // Every instance reads the same file, so a new one per call still sees earlier writes.
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public int getGDUrlType() {
        return sp.getInt("gd_url_type", 0);
    }

    public void setGDUrlType(int type) {
        // commit writes synchronously, so the value is stored when the setter returns.
        sp.edit().putInt("gd_url_type", type).commit();
    }

    public String getPluginParams() {
        return sp.getString("gd_plugin_params", null);
    }

    public void setPluginParams(String json) {
        sp.edit().putString("gd_plugin_params", json).commit();
    }

    public boolean getIsShowTrialWarnning() {
        return sp.getBoolean("gd_show_trial_warning", false);
    }

    public void setIsShowTrialWarnning(boolean shown) {
        sp.edit().putBoolean("gd_show_trial_warning", shown).commit();
    }

    public boolean getIsUseOurServerList() {
        // Defaults to true, so the SDK's own list is used until the config says otherwise.
        return sp.getBoolean("gd_use_our_server_list", true);
    }

    public void setIsUseOurServerList(boolean use) {
        sp.edit().putBoolean("gd_use_our_server_list", use).commit();
    }
}
