package com.gd.platform.util;

/**
 * Request timestamps.
 */
public class GDTimeUtil {
	/** Milliseconds since the epoch, as text. */
	public static String getTimestamp() {
		return "" + System.currentTimeMillis();
	}
}
