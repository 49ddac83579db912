/*
 * Builds one event as a fastjson object from the caller's params plus fixed fields. It wraps the
 * event in a one-element array, Base64-encodes that JSON and posts it as request type 502 to the
 * log URL. The bean turns off loading, toasts, error handling and observer notification, so
 * nothing reports back to the caller.
 */
package com.gd.platform.action;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDUtil;
import com.gd.platform.util.MD5;
import com.gd.sdk.dto.GDInfoUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts one event to the event log: the event type with the game, platform and user, as the log's
 * Base64 JSON content signed with the timestamp.
 */
public class GDEventAction extends GDAction {

    public GDEventAction(Context context) {
        super(context);
    }

    public void logEvent(int eventType, Map<String, String> params) {
        JSONObject event = new JSONObject();
        if (params != null) {
            event.putAll(params);
        }
        // The fixed fields are put after params, so any param named eventType, gamecode, platform,
        // machineid, userid or time is overwritten.
        event.put("eventType", eventType);
        event.put("gamecode", GDAppInfo.getInstance().getGameCode(context));
        event.put("platform", GDAppInfo.getInstance().getPlatform(context));
        event.put("machineid", GDAppInfo.getInstance().getMachineID(context));
        GDInfoUser user = GDAppInfo.getInstance().getUserInfo(context);
        event.put("userid", user == null ? "" : user.getUserid());
        event.put("time", "" + System.currentTimeMillis());
        JSONArray content = new JSONArray();
        content.add(event);

        String timestamp = "" + System.currentTimeMillis();
        HashMap<String, String> body = new HashMap<String, String>();
        // NO_WRAP keeps the Base64 text on one line. getBytes uses the platform's default charset.
        body.put("content", Base64.encodeToString(content.toJSONString().getBytes(), Base64.NO_WRAP));
        body.put("timestamp", timestamp);
        // Only the timestamp is signed, with LOGIN_KEY appended.
        body.put("signature", MD5.getMD5(timestamp + GDConfig.LOGIN_KEY));
        GDPostBean bean = new GDPostBean(GDUtil.getLogUrl(context), 502, body);
        bean.setShowLoading(false);
        bean.setShowErrorToast(false);
        bean.setHandlerError(false);
        bean.setHandlerService(false);
        jsonRequest(bean);
    }
}
