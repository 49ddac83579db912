package com.gd.sdk.dto;

/**
 * A Facebook friend: the Facebook user id and name.
 */
public class GDFBFriend {
	/**
	 * Both fields stay null until set.
	 */
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
