package com.gd.platform.dto;

/**
 * A customer-service question type: its shown name and the value sent with a question.
 */
public class GDQuestionType {
	private String name;
	/**
	 * Only value goes with a question; name is only for showing.
	 */
	private String value;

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
}
