package com.gd.platform.app;

/**
 * Process-wide flags of the platform screens.
 */
public class GDApp {
	/** Set once Firebase Analytics has been started. */
	public static boolean isFireBaseInit = false;
}
