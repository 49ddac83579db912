package com.gd.platform.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.gd.utils.ResLoader;

/**
 * Shown while the remembered user logs in again by itself: the user's name and a switch-account
 * button. Unless the user switches within two seconds, onLogin runs.
 */
public class GDLoginTips {
	private static final long LOGIN_DELAY = 2000;
	private final Activity activity;
	/**
	 * Bound to the main looper, so onLogin runs on the UI thread whichever thread called show.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String title;
	private OnSwitchClickListener listener;
	private AlertDialog dialog;
	/**
	 * The listener must be set before show, because this runnable calls it with no check.
	 */
	private final Runnable login = new Runnable() {
		@Override
		public void run() {
			listener.onLogin();
		}
	};

	public GDLoginTips(Activity activity) {
		this.activity = activity;
	}

	public GDLoginTips setTitle(String title) {
		this.title = title;
		return this;
	}

	public GDLoginTips setOnSwitchClickListener(OnSwitchClickListener listener) {
		this.listener = listener;
		return this;
	}

	public void show() {
		dialog = new AlertDialog.Builder(activity).setCancelable(false).setTitle(title)
				.setMessage(ResLoader.getString(activity, "gd_login_tips_msg"))
				.setNegativeButton(ResLoader.getString(activity, "gd_login_switch"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// The pending login is dropped first, so onLogin never follows a switch.
						handler.removeCallbacks(login);
						listener.onSwitch();
					}
				}).show();
		// Posted after the dialog appears: 2000 ms is two seconds. The tips stay open after
		// onLogin until cancel is called.
		handler.postDelayed(login, LOGIN_DELAY);
	}

	/** Closes the tips; a login not yet started no longer runs. */
	public void cancel() {
		handler.removeCallbacks(login);
		if (dialog != null) {
			dialog.cancel();
		}
	}

	public interface OnSwitchClickListener {
		void onLogin();

		void onSwitch();
	}
}
