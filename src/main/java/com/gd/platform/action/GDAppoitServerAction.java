/*
 * Builds a signed form from the saved user session and the app settings, and posts it as request
 * type 411. The answer is parsed into GDAppoitServer. When the server answers code 1000 and the
 * answer holds data, the handler copies that server info into a Server for the observers.
 */
package com.gd.platform.action;

import android.content.Context;

import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dto.GDAppoitServer;
import com.gd.platform.dto.GDServerInfo;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.MD5;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.Server;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks which server the platform appoints for the logged-in user; the result map holds the code
 * and, when one is appointed, the Server under "server".
 */
public class GDAppoitServerAction extends GDAction {

	public GDAppoitServerAction(Context context) {
		super(context);
	}

	public void appoitServer() {
		// The saved user's session id and token are read without a null check, so a user must be
		// stored before this is called.
		GDInfoUser user = GDAppInfo.getInstance().getUserInfo(context);
		String sessionid = user.getSessionid();
		String token = user.getToken();
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		String platform = GDAppInfo.getInstance().getPlatform(context);
		String comefrom = "android";
		String language = GDAppInfo.getInstance().getLanguage(context);
		String version = GDAppInfo.getInstance().getVersion(context);
		String timestamp = GDTimeUtil.getTimestamp();

		HashMap<String, String> body = new HashMap<String, String>();
		body.put("sessionid", sessionid);
		body.put("token", token);
		body.put("gamecode", gamecode);
		body.put("platform", platform);
		body.put("comefrom", comefrom);
		body.put("language", language);
		body.put("version", version);
		body.put("timestamp", timestamp);
		// The signature is the MD5 of the field values in this fixed order, followed by LOGIN_KEY.
		// Adding or reordering a field changes it.
		body.put("signature", MD5.getMD5(sessionid + token + gamecode + platform + comefrom + language + version
				+ timestamp + GDConfig.LOGIN_KEY));
		GDPostBean bean = new GDPostBean(GDConfig.APPOIT_SERVER, 411, body, GDAppoitServer.class);
		// Error messages are not shown as toasts. The observers still get the message in GData.
		bean.setShowErrorToast(false);
		jsonRequest(bean);
	}

	@Override
	public void jsonRequestHandle(JSONObject response, int requestType, int code, GDPostBean gdPostBean) {
		map.put("code", code);
		// obj holds the GDAppoitServer parsed from the answer. When its data is null, "server" is
		// left out and the observers see only the code.
		GDServerInfo info = ((GDAppoitServer) gdPostBean.getObj()).getData();
		if (code == default_code && info != null) {
			Server server = new Server();
			server.setGamecode(info.getGamecode());
			server.setServercode(info.getServercode());
			server.setServername(info.getServerName());
			server.setAddress(info.getAddress());
			server.setPort(info.getPort());
			server.setStatus(info.getStatus());
			server.setRepairNoticeContext(info.getRepairNoticeContext());
			map.put("server", server);
		}
	}
}
