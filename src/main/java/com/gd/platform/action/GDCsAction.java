/*
 * Two customer-service requests share one handler. getQuestionTypes posts type 301 without a
 * loading dialog, and sendQuestion posts type 302. jsonRequestHandle tells them apart by request
 * type. Only a successful 301 answer yields a list, which is stored in GDCsQuestionTypeDb before
 * the observers get it.
 */
package com.gd.platform.action;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.db.GDCsQuestionTypeDb;
import com.gd.platform.dto.GDQuestionType;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.MD5;
import com.gd.sdk.dto.GDInfoUser;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The customer service: the question types (301), kept in GDCsQuestionTypeDb and given as "types",
 * and a question of one type sent (302).
 */
public class GDCsAction extends GDAction {

	public GDCsAction(Context context) {
		super(context);
	}

	public void getQuestionTypes() {
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		String language = GDAppInfo.getInstance().getLanguage(context);
		String timestamp = GDTimeUtil.getTimestamp();
		HashMap<String, String> body = new HashMap<String, String>();
		body.put("gamecode", gamecode);
		body.put("language", language);
		body.put("timestamp", timestamp);
		body.put("signature", MD5.getMD5(gamecode + language + timestamp + GDConfig.LOGIN_KEY));
		GDPostBean bean = new GDPostBean(GDConfig.GET_QUESTION_TYPE_LIST, 301, body);
		bean.setShowLoading(false);
		jsonRequest(bean);
	}

	public void sendQuestion(String type, String content) {
		String machineid = GDAppInfo.getInstance().getMachineID(context);
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		String timestamp = GDTimeUtil.getTimestamp();
		GDInfoUser user = GDAppInfo.getInstance().getUserInfo(context);
		HashMap<String, String> body = new HashMap<String, String>();
		body.put("machineid", machineid);
		// When no user is saved, an empty userid is sent, so a question can be sent before login.
		body.put("userid", user == null ? "" : user.getUserid());
		body.put("gamecode", gamecode);
		body.put("platform", GDAppInfo.getInstance().getPlatform(context));
		body.put("type", type);
		body.put("content", content);
		body.put("timestamp", timestamp);
		// Signed over machineid, gamecode, type and timestamp in that order, followed by
		// LOGIN_KEY.
		body.put("signature", MD5.getMD5(machineid + gamecode + type + timestamp + GDConfig.LOGIN_KEY));
		jsonRequest(new GDPostBean(GDConfig.SEND_QUESTION, 302, body));
	}

	@Override
	public void jsonRequestHandle(JSONObject response, int requestType, int code, GDPostBean gdPostBean) {
		map.put("code", code);
		if (requestType == 301 && code == default_code) {
			// The data field is read as text and parsed as a JSON array of GDQuestionType.
			List<GDQuestionType> types = JSON.parseArray(response.optString("data"), GDQuestionType.class);
			// The list is saved before it is put in the map, so the stored list matches what the
			// observers receive.
			new GDCsQuestionTypeDb(context, false).save(types);
			map.put("types", types);
		}
	}
}
