package com.gd.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Finds the SDK's resources by name in the context's package.
 */
public class ResLoader {
	public static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** The string named, or null when there is none. */
	public static String getString(Context context, String name) {
		int id = getId(context, name, "string");
		return id == 0 ? null : context.getResources().getString(id);
	}

	public static Drawable getDrawable(Context context, String name) {
		return context.getResources().getDrawable(getId(context, name, "drawable"));
	}

	public static int getLayout(Context context, String name) {
		return getId(context, name, "layout");
	}
}
