package com.gd.platform.action;

import android.content.Context;

import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventType;
import com.gd.platform.db.GDUserRecordDb;
import com.gd.platform.dto.GDThirdLogin;
import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.platform.listener.GDLoginFreeTokenInvalidListener;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.MD5;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.User;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The GD account's own logins. Free login (104): a remembered account logs in again with the
 * session the server gave it, nothing typed; a session the server no longer knows (2011) goes to
 * the token-invalid listener. Member login (103): a bound account with its password. Either way
 * the user is kept as the logged-in user and remembered, and the result map holds it as "user".
 */
public class GDLoginFreeAction extends GDAction {
	/**
	 * Last part of both signature inputs below; the same value is appended to each.
	 */
	private static final String SIGN_KEY = "YOUR_SIGN_KEY";
	private GDLoginFreeTokenInvalidListener mTokenInvalidListener;

	public GDLoginFreeAction(Context context) {
		super(context);
	}

	public void setOnLoginFreeTokenInvalidListener(GDLoginFreeTokenInvalidListener listener) {
		this.mTokenInvalidListener = listener;
	}

	/** True while a user is logged in (not logged out): that user may log in again by itself. */
	public boolean isFreeLogin() {
		return GDAppInfo.getInstance().getUserInfo(context) != null;
	}

	/** The logged-in user's name, else the last remembered account's, or null when there is none. */
	public String getLoginName() {
		GDInfoUser user = GDAppInfo.getInstance().getUserInfo(context);
		if (user != null) {
			return user.getShowname();
		}
		List<GDUserRecordInfo> records = GDAppInfo.getInstance().getUserRecord(context);
		return records.isEmpty() ? null : records.get(0).getUserName();
	}

	/**
	 * The data map rides on the bean, so a 2011 answer can hand the token-invalid listener the
	 * userid and username this request was for.
	 */
	public void freeLogin(String sessionid, String loginType, String userName, String userid, boolean showLoading) {
		String timestamp = GDTimeUtil.getTimestamp();
		HashMap<String, String> body = body(timestamp);
		body.put("sessionid", sessionid);
		body.put("userid", userid);
		body.put("loginType", loginType);
		// Signed in this order: sessionid, userid, gamecode, "android", timestamp, key. The
		// timestamp is the one already put in the body, so both come from one call.
		body.put("signature", MD5.getMD5(sessionid + userid + body.get("gamecode") + "android" + timestamp + SIGN_KEY));
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("userid", userid);
		data.put("username", userName);
		GDPostBean bean = new GDPostBean(GDConfig.GD_LOGIN_FREE, 104, body, GDThirdLogin.class);
		bean.setData(data);
		bean.setShowLoading(showLoading);
		jsonRequest(bean);
	}

	public void loginMember(String username, String password) {
		String timestamp = GDTimeUtil.getTimestamp();
		HashMap<String, String> body = body(timestamp);
		String machineid = GDAppInfo.getInstance().getMachineID(context);
		body.put("username", username);
		body.put("password", password);
		body.put("sitecode", "gd");
		body.put("machineid", machineid);
		// Signed in this order: username, gamecode, "gd" (the sitecode), "android", machineid,
		// timestamp, key. The password is not part of it.
		body.put("signature", MD5.getMD5(username + body.get("gamecode") + "gd" + "android" + machineid + timestamp + SIGN_KEY));
		jsonRequest(new GDPostBean(GDConfig.GD_LOGIN_MEMBER, 103, body, GDThirdLogin.class));
	}

	/**
	 * Fields both logins share. The signatures read gamecode back from this map, so body() must
	 * run before they are built.
	 */
	private HashMap<String, String> body(String timestamp) {
		HashMap<String, String> body = new HashMap<String, String>();
		body.put("gamecode", GDAppInfo.getInstance().getGameCode(context));
		body.put("comefrom", "android");
		body.put("timestamp", timestamp);
		body.put("language", GDAppInfo.getInstance().getLanguage(context));
		body.put("platform", GDAppInfo.getInstance().getPlatform(context));
		return body;
	}

	/** Drops the remembered account the data map names; the logged-in user too when it is that account. */
	public void deleteUserRecord(HashMap<String, Object> dataMap) {
		// A null userid throws at equals when a user is logged in.
		String userid = (String) dataMap.get("userid");
		new GDUserRecordDb(context, false).delete(userid, (String) dataMap.get("username"));
		GDInfoUser user = GDAppInfo.getInstance().getUserInfo(context);
		if (user != null && userid.equals(user.getUserid())) {
			GDAppInfo.getInstance().clearUserInfo(context);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void jsonRequestHandle(JSONObject response, int requestType, int code, GDPostBean gdPostBean) {
		// Put first, so every answer carries its code, failed ones too.
		map.put("code", code);
		if (code == default_code) {
			GDThirdLogin login = (GDThirdLogin) gdPostBean.getObj();
			// currentType must hold a number; anything else throws here before anything is saved.
			int loginType = Integer.parseInt(login.getCurrentType());
			GDInfoUser info = new GDInfoUser();
			info.setUserid(login.getUserid());
			info.setShowname(login.getShowname());
			info.setLoginType(loginType);
			info.setSessionid(login.getSessionid());
			info.setToken(login.getToken());
			// Saved as the logged-in user and also as a remembered record; getLoginName falls back
			// on the record after logout.
			GDAppInfo.getInstance().saveUserInfo(context, info);

			GDUserRecordInfo record = new GDUserRecordInfo();
			record.setUserId(login.getUserid());
			record.setUserName(login.getShowname());
			record.setUserLoginType(loginType);
			record.setUserSessionid(login.getSessionid());
			GDAppInfo.getInstance().saveUserRecord(context, record);

			User user = new User();
			user.setUserId(login.getUserid());
			user.setSessionId(login.getSessionid());
			user.setToken(login.getToken());
			user.setLoginType(loginType);
			map.put("user", user);
			// Only the member login (103) logs the account-login event; the free login (104) does
			// not.
			if (requestType == 103) {
				handlerLogEvent(GDEventType.GD_EVENT_TYPE_ACCOUNT_LOGIN, null);
			}
		} else if (code == 2011 && requestType == 104 && mTokenInvalidListener != null) {
			mTokenInvalidListener.onLoginFreeTokenInvalidListener((HashMap<String, Object>) gdPostBean.getData());
		}
	}
}
