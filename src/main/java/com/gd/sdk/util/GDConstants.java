package com.gd.sdk.util;

/**
 * The host side's own servers: where gamedreamerStart fetches the SDK's config, and its error log.
 */
public class GDConstants {
    public static String GD_XMDATA = "https://xmdata.game-platform.example";
    public static String GD_XMLOG = "https://xmlog.game-platform.example";
    public static String GD_XMDATA_TW = "https://twdata.game-platform.example";
    public static String GD_XMLOG_TW = "https://twlog.game-platform.example";

    /**
     * Both URLs are built from GD_XMDATA and GD_XMLOG when the class loads; changing those fields
     * later does not update them.
     */
    public static String GD_CONFIG_INFO = GD_XMDATA + "/mobile/get/config";
    public static String ERR_LOG_URL = GD_XMLOG + "/errorlog/sdk";
}
