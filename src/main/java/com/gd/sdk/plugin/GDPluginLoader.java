/*
 * Builds the plugin's info from the application's own resources, writes it as fastjson JSON into
 * GDLib's config, then caches it in the singleton. GDPluginCheck treats a null getResInfo as not
 * readied, so load must finish before any platform screen opens.
 */
package com.gd.sdk.plugin;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.gd.sdk.GDLib;
import com.gd.sdk.util.dto.GDResInfo;
import com.gd.utils.ResLoader;

/**
 * Readies the bundled plugin: builds its GDResInfo from the application's own resources and keeps
 * its GDPluginParams JSON in GDLib's config, where GDSDKActivity reads it.
 */
public class GDPluginLoader {
    private static GDPluginLoader instance;
    /**
     * Set only as load's last step, after the config write; a load that throws earlier leaves it
     * unchanged.
     */
    private GDResInfo resInfo;

    public static synchronized GDPluginLoader getInstance() {
        if (instance == null) {
            instance = new GDPluginLoader();
        }
        return instance;
    }

    public GDResInfo load(Context context) {
        GDResInfo info = new GDResInfo();
        info.setPluginPackageName(context.getPackageName());
        try {
            // A missing package only logs the exception; the version code then stays null while
            // loading goes on.
            info.setPluginVersionCode("" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        info.setGameName(ResLoader.getString(context, "game_name"));
        info.setPlatform(ResLoader.getString(context, "gd_platform"));
        info.setGameCode(ResLoader.getString(context, "gd_gamecode"));
        // parseInt throws NumberFormatException when the orientation string is missing (ResLoader
        // gives null) or not a number, which aborts load before anything is saved.
        info.setOrientationActivity(Integer.parseInt(ResLoader.getString(context, "gd_orientation")));
        info.setOrientationLogin(Integer.parseInt(ResLoader.getString(context, "gd_orientation_login")));
        info.setOrientationPay(Integer.parseInt(ResLoader.getString(context, "gd_orientation_pay")));
        info.setGdSdkError(ResLoader.getString(context, "gd_sdk_error"));
        info.setGdOk(ResLoader.getString(context, "gd_confirm"));

        GDLib.getInstance().getConfigSP(context).setPluginParams(JSON.toJSONString(info));
        resInfo = info;
        return info;
    }

    /** The plugin's info once it is readied, else null. */
    public GDResInfo getResInfo(Context context) {
        // The context is not used; the cached field is returned as it is.
        return resInfo;
    }
}
