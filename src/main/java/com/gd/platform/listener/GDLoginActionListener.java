package com.gd.platform.listener;

/**
 * Told by GDLoginAction when a user without a bound phone or email should be asked to bind one.
 */
public interface GDLoginActionListener {
	/**
	 * Called with the text of the binding message to show.
	 */
	void showLoginBindingToast(String text);
}
