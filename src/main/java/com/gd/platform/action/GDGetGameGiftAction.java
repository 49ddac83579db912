/*
 * Posts a signed gift request for a server, role and gift id as type 602, with no loading and no
 * error toast. The observers get the parsed GDGetGameGift under "data" next to the code.
 */
package com.gd.platform.action;

import android.content.Context;

import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dto.GDGetGameGift;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.MD5;
import com.gd.sdk.dto.GDInfoUser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks the code of a game gift for the user's role on a server (602); the result map holds the
 * code and the answer under "data".
 */
public class GDGetGameGiftAction extends GDAction {

	public GDGetGameGiftAction(Context context) {
		super(context);
	}

	public void getGameGift(String serverCode, String giftId, String roleId) {
		GDInfoUser user = GDAppInfo.getInstance().getUserInfo(context);
		String sessionid = user.getSessionid();
		String token = user.getToken();
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		String timestamp = GDTimeUtil.getTimestamp();

		HashMap<String, String> body = new HashMap<String, String>();
		body.put("sessionid", sessionid);
		body.put("token", token);
		body.put("gamecode", gamecode);
		body.put("servercode", serverCode);
		body.put("roleid", roleId);
		body.put("id", giftId);
		body.put("language", GDAppInfo.getInstance().getLanguage(context));
		body.put("platform", GDAppInfo.getInstance().getPlatform(context));
		body.put("comefrom", "android");
		body.put("timestamp", timestamp);
		// Signed over sessionid, token, gamecode, servercode, roleid, gift id and timestamp in
		// that order, followed by LOGIN_KEY. The language, platform and comefrom fields are sent
		// but are not part of the signature.
		body.put("signature", MD5.getMD5(sessionid + token + gamecode + serverCode + roleId + giftId + timestamp
				+ GDConfig.LOGIN_KEY));
		GDPostBean bean = new GDPostBean(GDConfig.GD_GET_GAME_GIFT, 602, body, GDGetGameGift.class);
		bean.setShowLoading(false);
		bean.setShowErrorToast(false);
		jsonRequest(bean);
	}

	@Override
	public void jsonRequestHandle(JSONObject response, int requestType, int code, GDPostBean gdPostBean) {
		map.put("code", code);
		// obj is put whatever the code is, so on an answer other than 1000 the observers also get
		// the parsed body.
		map.put("data", gdPostBean.getObj());
	}
}
