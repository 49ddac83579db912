/*
 * Builds an alert that the back key cannot dismiss. Its two buttons pass a tap straight to the
 * listener given at construction. Like any AlertDialog button, either tap also closes the dialog,
 * so the listener decides what follows.
 */
package com.gd.platform.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.gd.utils.ResLoader;

/**
 * Told when a pay screen has no item to sell: retry, or OK to leave.
 */
public class GDGooglePayDialog extends AlertDialog {

	public GDGooglePayDialog(Context context, final GDGooglePayDialogListener listener) {
		super(context);
		setMessage(ResLoader.getString(context, "gd_gp_no_item"));
		setCancelable(false);
		// Retry sits in the negative slot and OK in the positive one.
		setButton(BUTTON_NEGATIVE, ResLoader.getString(context, "gd_retry"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onRetry();
			}
		});
		setButton(BUTTON_POSITIVE, ResLoader.getString(context, "gd_confirm"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onOK();
			}
		});
	}

	/**
	 * Both callbacks run on the UI thread, as AlertDialog button clicks do.
	 */
	public interface GDGooglePayDialogListener {
		void onRetry();

		void onOK();
	}
}
