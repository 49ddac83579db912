package com.gd.platform.activity;

import android.content.Intent;
import android.view.View;

import com.gd.core.GData;
import com.gd.platform.view.GDBaseActivity;

/**
 * The pay screen: opens the one pay channel the SDK has, Google Play (GDConfig.GD_PAY_GP), with the
 * caller's params, and closes.
 */
public class GdPayActivity extends GDBaseActivity {

	@Override
	public void init() {
		Intent intent = new Intent(getActivity(), GdGooglePlayActivity.class);
		// Every extra the caller gave is passed on unchanged.
		intent.putExtras(getIntent());
		startActivity(intent);
		// Closed at once, so leaving the Google Play screen does not return here.
		finish();
	}

	@Override
	public void bindListener() {
	}

	@Override
	public void requestSuccess(GData data) {
	}

	@Override
	public void requestFail(GData data) {
	}

	@Override
	public void onClick(View v) {
	}
}
