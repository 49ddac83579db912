package com.valdanix.lost.utils;

import android.content.Context;

import com.valdanix.lost.helper.LostHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Lazily created singleton holding the login and pay URLs and a key/value map.
 */
public class Config {

    private static Config _config = null;

    private Map<String,String> values = new HashMap<String, String>();

    public String LOGIN_AUTH_URL;
    public String PAY_URL;

    /**
     * Not synchronised; the first caller builds the instance from LostHelper's activity, so
     * LostHelper.init must run first.
     */
    public static Config instance(){
        if( _config == null ){
            Context context = LostHelper.getActivity();
            _config = new Config(context, "config", "raw");
        }
        return _config;
    }


    /**
     * The constructor ignores its arguments, so values stays empty and the getters return their
     * defaults.
     */
    public Config(Context context, String fileName, String path){
    }

    public String getString(String key, String def){
        return values.containsKey(key)?values.get(key):def;
    }

    /**
     * Integer.parseInt throws NumberFormatException if a stored value is not numeric.
     */
    public int getInt(String key, int def) {
        String v = getString(key, String.valueOf(def));
        return Integer.parseInt(v);
    }

    public void setLoginAuthUrl(String loginAuthUrl){
        LOGIN_AUTH_URL = loginAuthUrl;
    }

    public void setPayUrl(String payUrl){
        PAY_URL = payUrl;
    }

}
