package com.gd.platform.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.gd.utils.ResLoader;

import java.util.List;
import java.util.Map;

/**
 * After a guest login, when the guest account has a bound phone or email: the user logs in with a
 * bound account (its "type" and name are handed on), or goes on as a guest (type "trial").
 */
public class GDBindingedAccountTips {
	private final Activity activity;
	private List<Map<String, String>> list;
	private OnClickListener listener;

	public GDBindingedAccountTips(Activity activity) {
		this.activity = activity;
	}

	/** The bound accounts, each a map of "type" (phone or email) and "value" (its name). */
	public GDBindingedAccountTips setText(List<Map<String, String>> list) {
		this.list = list;
		return this;
	}

	public GDBindingedAccountTips setOnClickListener(OnClickListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * setText and setOnClickListener must both be called first; show reads the list and every tap
	 * calls the listener.
	 */
	public void show() {
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).get("value");
		}
		// Not cancelable, so the user must pick an account or go on as a guest.
		new AlertDialog.Builder(activity).setCancelable(false)
				.setTitle(ResLoader.getString(activity, "gd_login_bindinged_msg"))
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped row's index, in list order, so it maps back to the
						// same entry.
						listener.onClick(list.get(which).get("type"), list.get(which).get("value"));
					}
				})
				.setNegativeButton(ResLoader.getString(activity, "gd_login_bindinged_trial"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A guest gets type "trial" and no user name.
						listener.onClick("trial", null);
					}
				}).show();
	}

	public interface OnClickListener {
		void onClick(String type, String userName);
	}
}
