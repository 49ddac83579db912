package com.gd.platform.dto;

import com.gd.sdk.dto.User;

/**
 * The "user" param of the server list: {"user": {...}}.
 */
public class GDExtraUserParams {
	/**
	 * The field name gives the key "user", so renaming it changes the param.
	 */
	private User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
