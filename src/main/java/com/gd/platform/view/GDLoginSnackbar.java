package com.gd.platform.view;

import android.app.Activity;

/**
 * The login screens' word to the user to bind the account just logged in with. The screen closes
 * as the user goes into the game, so the word is handed to the screen's binding toast, which
 * outlives it.
 */
public class GDLoginSnackbar {
	private GDShowLoginBindingToast mGDShowLoginBindingToast;

	/**
	 * The activity is not kept, so the snackbar holds no reference to the closing screen.
	 */
	public GDLoginSnackbar(Activity activity) {
	}

	public void setGDShowLoginBindingToast(GDShowLoginBindingToast listener) {
		this.mGDShowLoginBindingToast = listener;
	}

	/**
	 * setGDShowLoginBindingToast must come first; otherwise this throws NullPointerException.
	 */
	public void showToast(String text) {
		mGDShowLoginBindingToast.onShowShowLoginBindingToastTry(text);
	}

	public interface GDShowLoginBindingToast {
		void onShowShowLoginBindingToastTry(String msg);
	}
}
