/*
 * Holds one logged-in user's id, display name, login type, session id and token as plain fields
 * with getters and setters.
 */
package com.gd.sdk.dto;

/**
 * The SDK's stored session of the logged-in user.
 */
public class GDInfoUser {
	private String userid;
	private String showname;
	/**
	 * Zero until set; the string fields stay null until set.
	 */
	private int loginType;
	private String sessionid;
	private String token;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getShowname() {
		return showname;
	}

	public void setShowname(String showname) {
		this.showname = showname;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
