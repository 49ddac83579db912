/*
 * Sends one signed config request when the screen is created. On a good reply it saves whether the
 * SDK's own server list is used, loads the plugin, calls the start listener and finishes. The
 * request's anonymous action writes the reply's code and flag into its map under "code" and
 * "useOurServerList", and onHttpSuccess reads those two keys. Any other code, or a failed request,
 * shows an error dialog whose confirm button finishes the screen without calling the start
 * listener.
 */
package com.gd.sdk.activity;

import android.os.Bundle;
import android.view.View;

import com.gd.core.GDBaseActionV2;
import com.gd.core.GDPostBean;
import com.gd.core.GData;
import com.gd.platform.action.GDAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.MD5;
import com.gd.sdk.GDLib;
import com.gd.sdk.plugin.GDPluginLoader;
import com.gd.sdk.util.GDConstants;
import com.gd.sdk.util.GDControler;
import com.gd.sdk.util.GDTip;
import com.gd.utils.ResLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * gamedreamerStart's screen: fetches the SDK's config, readies the bundled plugin, tells the start
 * listener and closes.
 */
public class GdCheckVersionActivity extends GDBaseActivity {
    private static final int CONFIG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GDBaseActionV2 action = new GDBaseActionV2(this) {
            private final Map<String, Object> map = new HashMap<String, Object>();

            @Override
            public Map<String, Object> getMap() {
                return map;
            }

            @Override
            public void jsonRequestHandle(JSONObject response, int requestType, int code, GDPostBean gdPostBean) {
                map.put("code", code);
                JSONObject data = response.optJSONObject("data");
                // The flag is true when the reply has no data object or the data lacks the key, so
                // only an explicit false turns the SDK's list off.
                map.put("useOurServerList", data == null || data.optBoolean("useOurServerList", true));
            }
        };
        setAction(action);

        String gamecode = GDAppInfo.getInstance().getGameCode(this);
        String platform = GDAppInfo.getInstance().getPlatform(this);
        String version = GDAppInfo.getInstance().getVersion(this);
        String timestamp = GDTimeUtil.getTimestamp();
        HashMap<String, String> body = new HashMap<String, String>();
        body.put("gamecode", gamecode);
        body.put("platform", platform);
        body.put("version", version);
        body.put("comefrom", GDConfig.GD_COMEFROM);
        body.put("timestamp", timestamp);
        // Signed over the values in this order: gamecode, platform, version, timestamp, then
        // LOGIN_KEY. Reordering them gives a different hash.
        body.put("signature", MD5.getMD5(gamecode + platform + version + timestamp + GDConfig.LOGIN_KEY));
        action.jsonRequest(new GDPostBean(GDConstants.GD_CONFIG_INFO, CONFIG, body));
    }

    @Override
    public void onHttpSuccess(int requestType, GData data) {
        // A reply that arrives but carries a code other than GDAction.default_code is handled as
        // an error.
        if ((Integer) data.getData().get("code") != GDAction.default_code) {
            onHttpError(requestType, data);
            return;
        }
        GDLib.getInstance().getConfigSP(this).setIsUseOurServerList((Boolean) data.getData().get("useOurServerList"));
        // The plugin is loaded before the listener runs, so the game is told only after the plugin
        // is readied.
        GDPluginLoader.getInstance().load(this);
        if (GDControler.getInstance().getGamedreamerStartListener() != null) {
            GDControler.getInstance().getGamedreamerStartListener().onStart();
        }
        finish();
    }

    @Override
    public void onHttpError(int requestType, GData data) {
        // The request type is appended to the error text, so the dialog shows which request
        // failed.
        new GDTip(this).setMessage(ResLoader.getString(this, "gd_sdk_error") + requestType)
                .setOnSingleListener(ResLoader.getString(this, "gd_confirm"), new GDTip.SingleListener() {
                    @Override
                    public void onPositive() {
                        finish();
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
    }
}
