/*
 * Lazily built singleton holding key/value settings read from the raw resource named config, plus
 * login and pay URLs that LostLogin and LostPay set at runtime. instance() builds it on first use
 * from the context given by LostHelper.getActivity(), so LostHelper must be initialized first.
 */
package com.valdanix.lost.utils;

import android.content.Context;

import com.valdanix.lost.helper.LostHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Config {

    private static Config _config = null;

    private Map<String,String> values = new HashMap<String, String>();

    public String LOGIN_AUTH_URL;
    public String PAY_URL;

    public static Config instance(){
        if( _config == null ){
            Context context = LostHelper.getActivity();
            _config = new Config(context, "config", "raw");
        }
        return _config;
    }


    /**
     * Fills values from the resource fileName of the given type (res/raw/config): key=value lines.
     */
    public Config(Context context, String fileName, String type){
        int id = context.getResources().getIdentifier(fileName, type, context.getPackageName());
        try (InputStream in = context.getResources().openRawResource(id)) {
            Properties properties = new Properties();
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            // Properties.load keeps the last value of a duplicate key; after a read failure,
            // values holds whatever was loaded, possibly nothing.
            for (String key : properties.stringPropertyNames()) {
                values.put(key, properties.getProperty(key));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getString(String key, String def){
        return values.containsKey(key)?values.get(key):def;
    }

    /**
     * The default passes through its String form, e.g. an absent key with def 80 parses "80" back
     * to 80; a stored non-numeric value makes parseInt throw NumberFormatException.
     */
    public int getInt(String key, int def) {
        return Integer.parseInt(getString(key, String.valueOf(def)));
    }

    public void setLoginAuthUrl(String loginAuthUrl){
        LOGIN_AUTH_URL = loginAuthUrl;
    }

    public void setPayUrl(String payUrl){
        PAY_URL = payUrl;
    }

}
