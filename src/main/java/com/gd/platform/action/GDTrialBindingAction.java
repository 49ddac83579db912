/*
 * Binds an email address or phone number to a guest account. Each method signs its fields with MD5
 * and posts them, as type 205 for email or type 204 for phone. jsonRequestHandle reads the address
 * back from the request body and reports it as the username. A guest-find log event is sent only
 * for the default success code.
 */
package com.gd.platform.action;

import android.content.Context;

import com.android.volley.VolleyError;
import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventType;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.MD5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 游客绑定
 * 
 */
public class GDTrialBindingAction extends GDAction {

	public GDTrialBindingAction(Context context) {
		super(context);
	}

	/**
	 * 通过邮箱给游客帐号绑定邮箱
	 */
	public void trialBindingEmail(String showid, String email, String password, String randPwd) {
		// 机器码
		String machineid = GDAppInfo.getInstance().getMachineID(context);
		// 游戏代码
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		// 站点代码
		String sitecode = "gd";
		// 时间戳
		String timestamp = GDTimeUtil.getTimestamp();
		// 签名
		StringBuffer sb = new StringBuffer(showid).append(machineid).append(gamecode).append(sitecode).append(email)
				.append(randPwd).append(timestamp).append("SIGN_KEY_PLACEHOLDER");
		// The digest covers showid, machineid, gamecode, sitecode, email, randPwd and timestamp
		// plus a fixed key, in that order; password, language and platform are sent but not
		// signed.
		String signature = MD5.getMD5(sb.toString());
		// 绑定邮箱
		HashMap<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("showid", showid);
		bodyMap.put("machineid", machineid);
		bodyMap.put("gamecode", gamecode);
		bodyMap.put("sitecode", sitecode);
		bodyMap.put("email", email);
		bodyMap.put("password", password);
		bodyMap.put("randPwd", randPwd);
		bodyMap.put("timestamp", timestamp);
		bodyMap.put("language", GDAppInfo.getInstance().getLanguage(context));
		bodyMap.put("comefrom", "android");
		bodyMap.put("platform", GDAppInfo.getInstance().getPlatform(context));
		bodyMap.put("signature", signature);

		// Type 205 is the value jsonRequestHandle checks to handle the reply as an email binding.
		GDPostBean bean = new GDPostBean(GDConfig.GD_FIND_UID_BINDING_EMAIL, 205);
		bean.setBodyMap(bodyMap);
		// http请求
		jsonRequest(bean);
	}

	/**
	 * 通过手机号给游客帐号绑定手机号
	 */
	public void trialBindingPhone(String showid, String mobile, String password, String randPwd, String smscode) {
		// 机器码
		String machineid = GDAppInfo.getInstance().getMachineID(context);
		// 游戏代码
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		// 站点代码
		String sitecode = "gd";
		// 时间戳
		String timestamp = GDTimeUtil.getTimestamp();
		// 签名
		StringBuffer sb = new StringBuffer(showid).append(machineid).append(gamecode).append(sitecode).append(mobile)
				.append(randPwd).append(smscode).append(timestamp).append("SIGN_KEY_PLACEHOLDER");
		// The phone digest follows the email order with mobile in place of email, and adds smscode
		// after randPwd.
		String signature = MD5.getMD5(sb.toString());
		// 绑定手机号
		HashMap<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("showid", showid);
		bodyMap.put("machineid", machineid);
		bodyMap.put("gamecode", gamecode);
		bodyMap.put("sitecode", sitecode);
		bodyMap.put("mobile", mobile);
		bodyMap.put("password", password);
		bodyMap.put("randPwd", randPwd);
		bodyMap.put("smscode", smscode);
		bodyMap.put("timestamp", timestamp);
		bodyMap.put("language", GDAppInfo.getInstance().getLanguage(context));
		bodyMap.put("comefrom", "android");
		bodyMap.put("platform", GDAppInfo.getInstance().getPlatform(context));
		bodyMap.put("signature", signature);

		GDPostBean bean = new GDPostBean(GDConfig.GD_FIND_UID_BINDING_MOBILE, 204);
		bean.setBodyMap(bodyMap);
		// http请求
		jsonRequest(bean);
	}

	@Override
	public void requestFailed(VolleyError volleyError, int requestType, GDPostBean gdPostBean) {
	}

	@Override
	public void jsonRequestHandle(JSONObject response, int requestType, int code, GDPostBean gdPostBean) {

		// The code is always recorded. username comes from the request body, not the response, so
		// it is the address that was submitted.
		Map<String, Object> map = getMap();
		map.put("code", code);
		if (requestType == 205) {
			// 绑定邮箱
			if (code == default_code) {
				String email = gdPostBean.getBodyMap().get("email");
				map.put("username", email);
				// 日志
				handlerLogEvent(GDEventType.GD_EVENT_TYPE_GUEST_FIND, null);
			} else if (code == 2009) {
				// Code 2009 also reports the username but sends no log event.
				String email = gdPostBean.getBodyMap().get("email");
				map.put("username", email);
			}

		} else if (requestType == 204) {
			// 绑定手机号
			if (code == default_code) {
				String mobile = gdPostBean.getBodyMap().get("mobile");
				map.put("username", mobile);
				// 日志
				handlerLogEvent(GDEventType.GD_EVENT_TYPE_GUEST_FIND, null);
			} else if (code == 2009) {
				String mobile = gdPostBean.getBodyMap().get("mobile");
				map.put("username", mobile);
			}
		}
	}
}
