package com.gd.platform.dto;

/**
 * A phone area code: its name, its value and a comment.
 */
public class GDPhoneAreaCodeInfo {
	private String name;
	/**
	 * value holds the code as text, so leading zeros are kept.
	 */
	private String value;
	private String comments;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
}
