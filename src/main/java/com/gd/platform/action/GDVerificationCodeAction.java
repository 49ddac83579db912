/*
 * Sends and checks verification codes by phone and email, for password recovery and for phone
 * binding. Each of the five request methods signs a few fields with MD5 and posts under its own
 * type: 202 forgot-password SMS, 210 bind SMS, 211 SMS check, 212 recovery email, 213 email check.
 * The reply handler stores only the result code in map, so callers learn the outcome from its code
 * key. Failures are ignored.
 */
package com.gd.platform.action;

import android.content.Context;

import com.android.volley.VolleyError;
import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.MD5;
import com.gd.sdk.dto.GDInfoUser;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 验证码
 * 
 */
public class GDVerificationCodeAction extends GDAction {

	public GDVerificationCodeAction(Context context) {
		super(context);
	}

	/**
	 * 通过手机号码 找回密码 接口
	 * 
	 * @param mobile
	 * @param areacode
	 */
	public void sendForgetSms(String mobile, String areacode) {
		// 游戏代码
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		// 时间戳
		String timestamp = GDTimeUtil.getTimestamp();
		// 签名
		StringBuffer sb = new StringBuffer(mobile).append(gamecode).append(timestamp).append("SIGN_KEY_PLACEHOLDER");
		// The digest is mobile, gamecode, timestamp and a fixed key; areacode is sent but not
		// signed.
		String signature = MD5.getMD5(sb.toString());
		// 通过手机号码找回密码
		HashMap<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("mobile", mobile);
		bodyMap.put("areacode", areacode);
		bodyMap.put("gamecode", gamecode);
		bodyMap.put("timestamp", timestamp);
		bodyMap.put("signature", signature);
		bodyMap.put("language", GDAppInfo.getInstance().getLanguage(context));
		bodyMap.put("comefrom", "android");
		bodyMap.put("platform", GDAppInfo.getInstance().getPlatform(context));

		GDPostBean bean = new GDPostBean(GDConfig.GD_FORGET_SMS, 202);
		bean.setBodyMap(bodyMap);
		// http请求
		jsonRequest(bean);
	}

	/**
	 * 发送手机号绑定的验证码
	 */
	public void sendBindSms(String mobile, String areacode) {
		// This is the only sender here that needs a logged-in user; without one it returns and
		// sends nothing.
		GDInfoUser userInfo = GDAppInfo.getInstance().getUserInfo(context);
		if (userInfo == null)
			return;
		// 会话ID
		String sessionid = userInfo.getSessionid();
		// 登陆凭证
		String token = userInfo.getToken();
		// 游戏代码
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		// 时间戳
		String timestamp = GDTimeUtil.getTimestamp();
		// 签名
		StringBuffer sb = new StringBuffer(mobile).append(gamecode).append(timestamp).append("SIGN_KEY_PLACEHOLDER");
		// Uses the same digest as sendForgetSms; sessionid and token travel in the body but are
		// not signed.
		String signature = MD5.getMD5(sb.toString());
		// 通过手机号码绑定
		HashMap<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("mobile", mobile);
		bodyMap.put("areacode", areacode);
		bodyMap.put("sessionid", sessionid);
		bodyMap.put("token", token);
		bodyMap.put("gamecode", gamecode);
		bodyMap.put("timestamp", timestamp);
		bodyMap.put("signature", signature);
		bodyMap.put("language", GDAppInfo.getInstance().getLanguage(context));
		bodyMap.put("comefrom", "android");
		bodyMap.put("platform", GDAppInfo.getInstance().getPlatform(context));

		GDPostBean bean = new GDPostBean(GDConfig.GD_BIND_SMS, 210);
		bean.setBodyMap(bodyMap);
		// http请求
		jsonRequest(bean);
	}

	/**
	 * 验证手机绑定验证码
	 * 
	 * @param mobile
	 * @param areacode
	 * @param smscode
	 */
	public void validSms(String mobile, String areacode, String smscode) {
		// 时间戳
		String timestamp = GDTimeUtil.getTimestamp();
		// 签名
		StringBuffer sb = new StringBuffer(mobile).append(smscode).append(timestamp).append("SIGN_KEY_PLACEHOLDER");
		// Signed over mobile, smscode and timestamp; unlike the senders, this check posts no
		// gamecode.
		String signature = MD5.getMD5(sb.toString());
		// 验证手机验证码
		HashMap<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("mobile", mobile);
		bodyMap.put("areacode", areacode);
		bodyMap.put("smscode", smscode);
		bodyMap.put("timestamp", timestamp);
		bodyMap.put("signature", signature);
		bodyMap.put("language", GDAppInfo.getInstance().getLanguage(context));
		bodyMap.put("comefrom", "android");
		bodyMap.put("platform", GDAppInfo.getInstance().getPlatform(context));
		GDPostBean bean = new GDPostBean(GDConfig.GD_BIND_VALID_SMS, 211);
		bean.setBodyMap(bodyMap);
		// http请求
		jsonRequest(bean);
	}

	/**
	 * 发送帮助邮箱 验证码
	 * 
	 * @param email
	 */
	public void sendEmail(String email) {
		// 游戏代码
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		// 时间戳
		String timestamp = GDTimeUtil.getTimestamp();
		// 签名
		StringBuffer sb = new StringBuffer(email).append(gamecode).append(timestamp).append("SIGN_KEY_PLACEHOLDER");
		// Signed over email, gamecode and timestamp, with no session data.
		String signature = MD5.getMD5(sb.toString());
		// 通过邮箱找回密码
		HashMap<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("email", email);
		bodyMap.put("gamecode", gamecode);
		bodyMap.put("timestamp", timestamp);
		bodyMap.put("signature", signature);
		bodyMap.put("language", GDAppInfo.getInstance().getLanguage(context));
		bodyMap.put("comefrom", "android");
		bodyMap.put("platform", GDAppInfo.getInstance().getPlatform(context));

		GDPostBean bean = new GDPostBean(GDConfig.GD_FORGET_SEND_EMAIL, 212);
		bean.setBodyMap(bodyMap);
		// http请求
		jsonRequest(bean);
	}

	/**
	 * 通过邮箱找回密码
	 * 
	 * @param email
	 * @param mailcode
	 */
	public void validEmail(String email, String mailcode) {
		// 时间戳
		String timestamp = GDTimeUtil.getTimestamp();
		// 签名
		StringBuffer sb = new StringBuffer(email).append(mailcode).append(timestamp).append("SIGN_KEY_PLACEHOLDER");
		// Signs email, mailcode and timestamp, and like validSms posts no gamecode.
		String signature = MD5.getMD5(sb.toString());
		// 通过邮箱找回密码
		HashMap<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("email", email);
		bodyMap.put("mailcode", mailcode);
		bodyMap.put("timestamp", timestamp);
		bodyMap.put("signature", signature);
		bodyMap.put("language", GDAppInfo.getInstance().getLanguage(context));
		bodyMap.put("comefrom", "android");
		bodyMap.put("platform", GDAppInfo.getInstance().getPlatform(context));
		GDPostBean bean = new GDPostBean(GDConfig.GD_VALID_EMAIL, 213);
		bean.setBodyMap(bodyMap);
		// http请求
		jsonRequest(bean);
	}

	@Override
	public void requestFailed(VolleyError volleyError, int requestType, GDPostBean gdPostBean) {
	}

	@Override
	public void jsonRequestHandle(JSONObject response, int requestType, int code, GDPostBean gdPostBean) {
		// Every request type is handled the same way: only the code is stored, whatever the
		// response body holds.
		map.put("code", code);
	}
}
