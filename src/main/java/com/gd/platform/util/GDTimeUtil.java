package com.gd.platform.util;

/**
 * Request timestamps.
 */
public class GDTimeUtil {
	/** Milliseconds since the epoch, as text. */
	public static String getTimestamp() {
		return "" + System.currentTimeMillis();
	}

	/** A time in milliseconds as "yyyy-MM-dd HH:mm". */
	public static String formatTime(long time) {
		// Uses the device's time zone. Locale.US keeps the digits ASCII whatever the user's
		// locale.
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date(time));
	}
}
