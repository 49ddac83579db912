package com.gd.platform.dialog;

import android.app.Activity;
import android.widget.Toast;

/**
 * A long toast asking the user to bind the account; shown on the application, so it stays while
 * the login screen closes.
 */
public class GDLoginBindingToast {
	private final Activity activity;

	public GDLoginBindingToast(Activity activity) {
		this.activity = activity;
	}

	public void showToast(String msg) {
		// Shown on the application context, so the toast does not depend on the activity that
		// showed it.
		Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}
}
