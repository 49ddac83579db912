package com.gd.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.gd.view.GDFixHelper;

/**
 * Finds the SDK's resources by name in the context's package.
 */
public class ResLoader {
	public static int getId(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource has that name and type.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** The string named, or null when there is none. */
	public static String getString(Context context, String name) {
		int id = getId(context, name, "string");
		return id == 0 ? null : context.getResources().getString(id);
	}

	public static Drawable getDrawable(Context context, String name) {
		// There is no 0 check here, so a missing drawable throws Resources.NotFoundException.
		return context.getResources().getDrawable(getId(context, name, "drawable"));
	}

	/** The drawable named, sized to the design width and height (GDFixHelper's screen scale). */
	public static Drawable getDrawable(Context context, String name, int width, int height) {
		Drawable drawable = getDrawable(context, name);
		// Bounds start at 0,0, with the size from GDFixHelper cut to int.
		drawable.setBounds(0, 0, (int) GDFixHelper.getFixWidth(context, width), (int) GDFixHelper.getFixHeight(context, height));
		return drawable;
	}

	public static int getLayout(Context context, String name) {
		// Returns 0 for a missing layout.
		return getId(context, name, "layout");
	}
}
