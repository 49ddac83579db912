/*
 * Plain mutable bean: each field is read and written only through its getter and setter pair, with
 * no checks, so an unset string stays null.
 */
package com.gd.sdk.dto;

/**
 * The logged-in user handed to the game: id, session, token, login type and Facebook user id.
 */
public class User {
	private String userId;
	private String sessionId;
	private String token;
	/**
	 * Zero until setLoginType is called; any int is accepted, since no value is checked.
	 */
	private int loginType;
	private String fbUserID;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public String getFbUserID() {
		return fbUserID;
	}

	public void setFbUserID(String fbUserID) {
		this.fbUserID = fbUserID;
	}
}
