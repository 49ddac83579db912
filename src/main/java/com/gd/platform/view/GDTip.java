/*
 * Wraps an AlertDialog.Builder in chained setters, with resource names turned into text through
 * ResLoader. The dialog is not cancelable, so back and outside touches don't close it; only its
 * buttons do.
 */
package com.gd.platform.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.gd.utils.ResLoader;

/**
 * The platform's message dialog, with one or two buttons; texts are string resource names, or
 * plain text through setMessageStr.
 */
public class GDTip {
	private final Context context;
	private final AlertDialog.Builder builder;

	public GDTip(Context context) {
		this.context = context;
		builder = new AlertDialog.Builder(context).setCancelable(false);
	}

	public GDTip setMessage(String resName) {
		return setMessageStr(ResLoader.getString(context, resName));
	}

	public GDTip setMessageStr(String message) {
		builder.setMessage(message);
		return this;
	}

	/**
	 * The listener may be null; the button then just closes the dialog.
	 */
	public GDTip setOnSingleListener(String resName, final SingleListener listener) {
		builder.setPositiveButton(ResLoader.getString(context, resName), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onPositive();
				}
			}
		});
		return this;
	}

	/**
	 * Unlike the single form, the listener is called without a null check, so it must not be null.
	 */
	public GDTip setOnDoubleListener(String negativeRes, String positiveRes, final DoubleListener listener) {
		builder.setNegativeButton(ResLoader.getString(context, negativeRes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onNegative();
			}
		});
		// A later call replaces a positive button set by setOnSingleListener, since the builder
		// keeps only one positive button.
		builder.setPositiveButton(ResLoader.getString(context, positiveRes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onPositive();
			}
		});
		return this;
	}

	public void show() {
		// Each call builds and shows a new dialog from the builder's current settings.
		builder.show();
	}

	public interface SingleListener {
		void onPositive();
	}

	public interface DoubleListener {
		void onPositive();

		void onNegative();
	}
}
