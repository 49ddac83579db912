/*
 * Reads the caller's params in init, picks a server code and asks the check-server action about
 * it. The base class then routes the action's answer to requestSuccess or requestFail, and both
 * end in report, so the screen closes after one answer. The controlByGame flag set in init
 * decides, in report, which of the two callback shapes goes out.
 */
package com.gd.platform.activity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.gd.core.GData;
import com.gd.platform.action.GDAction;
import com.gd.platform.action.GDCheckServerAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dto.GDServerInfo;
import com.gd.platform.util.GDUtil;
import com.gd.platform.view.GDBaseActivity;
import com.gd.sdk.dto.Server;
import com.gd.utils.ResLoader;

import java.util.HashMap;

/**
 * Checks the user's server: the one the params name under "serverCode", else the one the user last
 * chose. Reports code 8 with the Server, or, when the params hold isControlByGame "true", with
 * isControByGame, isSuccess, server and failMsg; then closes.
 */
public class GdCheckUserServerActivity extends GDBaseActivity {
	private GDCheckServerAction mAction;
	private boolean controlByGame;

	@SuppressWarnings("unchecked")
	@Override
	public void init() {
		HashMap<String, String> params = (HashMap<String, String>) getIntent().getSerializableExtra("PROXY_INTENT_DATA");
		// Only the exact string "true" turns the flag on; null params, a missing key or "TRUE"
		// leave it false.
		controlByGame = params != null && "true".equals(params.get("isControlByGame"));
		String servercode = params == null ? null : params.get("serverCode");
		GDServerInfo kept = GDAppInfo.getInstance().getServer(getActivity());
		// A code passed in wins over the kept server, which fills in only when the params have
		// none.
		if (servercode == null && kept != null) {
			servercode = kept.getServercode();
		}
		// Without a server code or a logged-in user nothing is asked, and the screen shows the
		// params error instead of reporting.
		if (servercode == null || GDAppInfo.getInstance().getUserInfo(getActivity()) == null) {
			showParamsError(400);
			return;
		}
		mAction.checkServer(servercode);
	}

	@Override
	public void requestSuccess(GData data) {
		// Success here means the action's code equals default_code; any other code still reports,
		// as a failure, with the response's message.
		report((Integer) data.getData().get("code") == GDAction.default_code, (Server) data.getData().get("server"), data.getMessage());
	}

	@Override
	public void requestFail(GData data) {
		report(false, null, ResLoader.getString(getActivity(), "gd_network_error"));
	}

	private void report(boolean success, Server server, String msg) {
		if (controlByGame) {
			JSONObject result = new JSONObject();
			result.put("isControByGame", true);
			result.put("isSuccess", success);
			result.put("server", server);
			result.put("failMsg", msg);
			handlerCallback(8, result.toJSONString());
		} else if (server != null) {
			handlerCallback(8, GDUtil.toExtraJson(server));
		}
		getActivity().finish();
	}

	@Override
	public void bindListener() {
	}

	@Override
	public void onClick(View v) {
	}
}
