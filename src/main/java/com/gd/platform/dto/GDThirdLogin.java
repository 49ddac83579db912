/*
 * Holds the fields of a login answer, read and written only through getters and setters.
 * GDTourLogin extends this class, so every field here also belongs to the guest-login answer.
 */
package com.gd.platform.dto;

import java.util.List;

/**
 * A login answer: the user, its session and its bound accounts.
 */
public class GDThirdLogin {
	private int code;
	private String message;
	private String userid;
	private String showname;
	private String sessionid;
	private String token;
	/**
	 * currentType is a String, while GDBindingUserAccountInfo.type is an int. No conversion
	 * happens here.
	 */
	private String currentType;
	/**
	 * The bound accounts, each with an int type and a username. This is null when the answer
	 * carries none.
	 */
	private List<GDBindingUserAccountInfo> data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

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

	public String getCurrentType() {
		return currentType;
	}

	public void setCurrentType(String currentType) {
		this.currentType = currentType;
	}

	public List<GDBindingUserAccountInfo> getData() {
		return data;
	}

	public void setData(List<GDBindingUserAccountInfo> data) {
		this.data = data;
	}
}
