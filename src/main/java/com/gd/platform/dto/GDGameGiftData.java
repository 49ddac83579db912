/*
 * Holds one gift package's id, package name, content and effective time, read and written only
 * through getters and setters. Nothing checks the fields, so the strings may be null and
 * effectiveTime is 0 until set.
 */
package com.gd.platform.dto;

/**
 * A game gift package as the game hands it to the gift screen.
 */
public class GDGameGiftData {
	private String id;
	private String packageName;
	private String content;
	/**
	 * A long with no unit fixed by this class. The gift screen decides how to read it.
	 */
	private long effectiveTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(long effectiveTime) {
		this.effectiveTime = effectiveTime;
	}
}
