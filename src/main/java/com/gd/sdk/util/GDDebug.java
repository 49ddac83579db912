package com.gd.sdk.util;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * The SDK's debug log: a message, or a call's name with its named arguments.
 */
public class GDDebug {
	private static final String TAG = "GDSDK";

	/**
	 * The context is not used; a null msg logs as "null".
	 */
	public static void debug(Context context, Object msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debugs(Context context, String method, Object[]... args) {
		StringBuilder sb = new StringBuilder(method);
		for (Object[] arg : args) {
			// Each array prints as [a, b], and a null array as "null".
			sb.append(' ').append(Arrays.toString(arg));
		}
		Log.d(TAG, sb.toString());
	}
}
