package com.gd.platform.dto;

/**
 * The gift-code answer: the code (num) and the server's message.
 */
public class GDGetGameGift {
	private int code;
	private String message;
	/**
	 * num holds the gift code as text, so leading zeros are kept.
	 */
	private String num;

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

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
