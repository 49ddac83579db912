package com.gd.platform.dto;

/**
 * A system message id and whether it has been read.
 */
public class GDSystemMessageRecord {
	private int id;
	/**
	 * isRead is held as an int rather than a boolean.
	 */
	private int isRead;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
