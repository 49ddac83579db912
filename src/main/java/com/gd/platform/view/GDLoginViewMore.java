/*
 * Inflates the more-login-ways page and opens the member login screen when its button is clicked.
 */
package com.gd.platform.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.gd.platform.activity.GdMemberLoginActivity;
import com.gd.platform.plugin.GDPluginActivityHelper;
import com.gd.utils.ResLoader;

/**
 * The more login ways: a bound phone or email account with its password.
 */
public class GDLoginViewMore extends GDBaseView {
	private Button gd_login_member;

	public GDLoginViewMore(Activity activity) {
		super(activity);
	}

	@Override
	public View onCreateView() {
		return LayoutInflater.from(activity).inflate(ResLoader.getLayout(activity, "gd_login_view_more"), null);
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void bindListener() {
		setOnClick(gd_login_member);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is not checked, so any view bound to this listener opens member login.
		// Going through GDPluginActivityHelper lets proxy mode start that screen inside the host.
		GDPluginActivityHelper.startActivity(activity, new Intent(activity, GdMemberLoginActivity.class));
	}
}
