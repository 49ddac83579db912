/*
 * Mutable holder for one user record: user id, user name, login session id, an integer login type
 * and a Facebook user id, exposed through plain getters and setters. Nothing is validated or
 * defaulted, so unset strings stay null and the login type stays 0.
 */
package com.gd.platform.dto;

public class GDUserRecordInfo {

	// 用户ID
	private String userId;
	// 用户名称
	private String userName;
	// 用户登陆SessionID
	private String userSessionid;
	// 用户登陆方式 
	private int userLoginType;
	// fb用户ID
	private String fbUserID;
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getUserLoginType() {
		return userLoginType;
	}

	public void setUserLoginType(int userLoginType) {
		this.userLoginType = userLoginType;
	}

	public String getUserSessionid() {
		return userSessionid;
	}

	public void setUserSessionid(String userSessionid) {
		this.userSessionid = userSessionid;
	}

	public String getFbUserID() {
		return fbUserID;
	}

	public void setFbUserID(String fbUserID) {
		this.fbUserID = fbUserID;
	}

	/**
	 * Prints the login type unquoted, since it is an int, and prints unset string fields as the
	 * text null.
	 */
	@Override
	public String toString() {
		return "GDUserRecordInfo{" +
				"userId='" + userId + '\'' +
				", userName='" + userName + '\'' +
				", userSessionid='" + userSessionid + '\'' +
				", userLoginType=" + userLoginType +
				", fbUserID='" + fbUserID + '\''+
				'}';
	}
}
