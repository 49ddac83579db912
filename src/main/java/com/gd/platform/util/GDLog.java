package com.gd.platform.util;

import android.util.Log;

/**
 * The platform's debug log.
 */
public class GDLog {
	public static void log(String msg) {
		// All messages share one tag, so filter the log by GDPlatform.
		Log.d("GDPlatform", msg);
	}
}
