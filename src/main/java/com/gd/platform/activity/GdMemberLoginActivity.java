/*
 * The login button sends the typed name and password through GDLoginFreeAction's member login
 * (request 103). On a success code the action's result map carries the User, which
 * GDLoginGetServer uses to reach a server. Only when that finishes does onLoginGetServer send
 * callback 1 with user and server, so a failed login sends nothing and the screen stays open.
 */
package com.gd.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gd.adUtils.GDEventUtil;
import com.gd.core.GData;
import com.gd.platform.action.GDAction;
import com.gd.platform.action.GDLoginFreeAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.listener.GDLoginGetServerListener;
import com.gd.platform.util.GDLoginGetServer;
import com.gd.platform.util.GDUtil;
import com.gd.platform.view.GDBaseActivity;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.utils.ResLoader;

/**
 * Login with a bound phone or email account (the "name" extra, if given) and its password; then on
 * to the server like the other logins.
 */
public class GdMemberLoginActivity extends GDBaseActivity implements GDLoginGetServerListener {
	private Button gd_header_back;
	private TextView gd_header_title;
	private EditText gd_member_name;
	private EditText gd_member_password;
	private Button gd_member_login;
	private GDLoginFreeAction mGDLoginFree;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		gd_header_title.setText(ResLoader.getString(getActivity(), "gd_member_login"));
		// A missing extra gives null, which leaves the name field empty for typing.
		gd_member_name.setText(getIntent().getStringExtra("name"));
	}

	@Override
	public void bindListener() {
		setOnClick(gd_header_back, gd_member_login);
	}

	@Override
	public void onClick(View v) {
		if (v == gd_header_back) {
			getActivity().finish();
		} else {
			// Both fields are sent as typed, empty ones included; the action signs them with a
			// fresh timestamp.
			mGDLoginFree.loginMember(gd_member_name.getText().toString(), gd_member_password.getText().toString());
		}
	}

	@Override
	public void requestSuccess(GData data) {
		if ((Integer) data.getData().get("code") == GDAction.default_code) {
			// The ad login event fires before the server lookup, so it is sent even if no server
			// is reached later.
			GDEventUtil.getInstance().adLoginEvent(getActivity());
			GDLoginGetServer.getServer(getActivity(), (User) data.getData().get("user")).bindListener(this).builder();
		}
	}

	@Override
	public void requestFail(GData data) {
	}

	@Override
	public int getScreenOrientation() {
		// Follows the plugin params' login orientation rather than a fixed one.
		return GDAppInfo.getInstance().getPluginParams(getActivity()).getOrientationLogin();
	}

	@Override
	public void onLoginGetServer(User user, Server server) {
		handlerCallback(1, GDUtil.toJson(user, server));
	}
}
