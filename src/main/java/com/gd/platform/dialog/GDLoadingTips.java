package com.gd.platform.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.gd.utils.ResLoader;

/**
 * The loading tip a pay screen shows while it works.
 */
public class GDLoadingTips extends ProgressDialog {

	public GDLoadingTips(Context context) {
		super(context);
		// Cancelable by default, as any dialog is, unless the caller changes it.
		setMessage(ResLoader.getString(context, "gd_gp_loading"));
	}
}
