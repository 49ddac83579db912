package com.gd.platform.dto;

/**
 * The appoint-server answer: the server the platform appoints for the user, if any.
 */
public class GDAppoitServer {
	private int code;
	private String message;
	/**
	 * data is the appointed server. With none appointed it may be absent, so check it for null.
	 */
	private GDServerInfo data;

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

	public GDServerInfo getData() {
		return data;
	}

	public void setData(GDServerInfo data) {
		this.data = data;
	}
}
