/*
 * Posts a signed check of the chosen server code for the logged-in user as request type 412. The
 * observers get the code and, when the answer has one, its data object parsed as a Server.
 */
package com.gd.platform.action;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.MD5;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.Server;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks whether the user can enter a server (412); the result map holds the code and, when the
 * answer names the server, the Server under "server".
 */
public class GDCheckServerAction extends GDAction {

	public GDCheckServerAction(Context context) {
		super(context);
	}

	public void checkServer(String servercode) {
		GDInfoUser user = GDAppInfo.getInstance().getUserInfo(context);
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		String timestamp = GDTimeUtil.getTimestamp();

		HashMap<String, String> body = new HashMap<String, String>();
		body.put("sessionid", user.getSessionid());
		body.put("token", user.getToken());
		body.put("gamecode", gamecode);
		body.put("servercode", servercode);
		body.put("timestamp", timestamp);
		// Signed over sessionid, token, gamecode, servercode and timestamp in that order, followed
		// by LOGIN_KEY.
		body.put("signature", MD5.getMD5(user.getSessionid() + user.getToken() + gamecode + servercode + timestamp
				+ GDConfig.LOGIN_KEY));
		jsonRequest(new GDPostBean(GDConfig.GD_CHECK_SERVER, 412, body));
	}

	@Override
	public void jsonRequestHandle(JSONObject response, int requestType, int code, GDPostBean gdPostBean) {
		map.put("code", code);
		JSONObject data = response.optJSONObject("data");
		if (data != null) {
			// The data object itself is parsed. An answer with no data object gives only "code".
			map.put("server", JSON.parseObject(data.toString(), Server.class));
		}
	}
}
