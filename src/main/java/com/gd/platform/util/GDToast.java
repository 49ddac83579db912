package com.gd.platform.util;

import android.content.Context;
import android.widget.Toast;

import com.gd.utils.ResLoader;

/**
 * Short messages to the user: showFastToast takes a string resource's name (text that names no
 * resource is shown as it is), showToast takes the text.
 */
public class GDToast {
	public static void showFastToast(Context context, String resName) {
		String text = ResLoader.getString(context, resName);
		// A null lookup means no such resource, so the name itself is shown. This lets callers
		// pass plain text too.
		showToast(context, text == null ? resName : text);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
