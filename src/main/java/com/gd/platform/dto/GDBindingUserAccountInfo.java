package com.gd.platform.dto;

/**
 * An account bound to a user: its type (3 email, 4 phone, 5 Facebook) and name.
 */
public class GDBindingUserAccountInfo {
	/**
	 * type holds the number codes listed above; username is that bound account's name.
	 */
	private int type;
	private String username;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
