/*
 * Holds one user's phone, email and Facebook bindings, read and written only through getters and
 * setters. GDAppInfo saves and loads it through GDBindingUserRecordDb. Each channel is a pair of
 * an int type and an account name. A channel that was never set keeps type 0 and a null name.
 */
package com.gd.platform.dto;

/**
 * A user's phone, email and Facebook binding: each channel's type and account name.
 */
public class GDBindingUserRecord {
	/**
	 * The user this record belongs to. GDAppInfo.getUserBindingAccount looks a record up by this
	 * id.
	 */
	private String userId;
	/**
	 * Each type field is a plain int with no check, so any value is accepted. 0 only means the
	 * field was not set.
	 */
	private int userTypePhone;
	private String userPhoneName;
	private int userTypeEmail;
	private String userEmailName;
	private int userTypeFacebook;
	private String userFacebookName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getUserTypePhone() {
		return userTypePhone;
	}

	public void setUserTypePhone(int userTypePhone) {
		this.userTypePhone = userTypePhone;
	}

	public String getUserPhoneName() {
		return userPhoneName;
	}

	public void setUserPhoneName(String userPhoneName) {
		this.userPhoneName = userPhoneName;
	}

	public int getUserTypeEmail() {
		return userTypeEmail;
	}

	public void setUserTypeEmail(int userTypeEmail) {
		this.userTypeEmail = userTypeEmail;
	}

	public String getUserEmailName() {
		return userEmailName;
	}

	public void setUserEmailName(String userEmailName) {
		this.userEmailName = userEmailName;
	}

	public int getUserTypeFacebook() {
		return userTypeFacebook;
	}

	public void setUserTypeFacebook(int userTypeFacebook) {
		this.userTypeFacebook = userTypeFacebook;
	}

	public String getUserFacebookName() {
		return userFacebookName;
	}

	public void setUserFacebookName(String userFacebookName) {
		this.userFacebookName = userFacebookName;
	}
}
