/*
 * Runs Facebook login for an Activity and reports the logged-in Facebook user id to a
 * caller-supplied listener. The constructor initializes the SDK if needed and registers a callback
 * on the shared LoginManager. loginFacebbok then stores the listener and opens the login flow. The
 * host Activity must pass its results to onActivityResult, or no callback is reached.
 */
package com.gd.platform.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gd.platform.util.GDToast;
import com.gd.sdk.util.GDDebug;
import com.gd.utils.ResLoader;

import java.util.Arrays;

public class GDFacebookLogin {

	private CallbackManager callbackManager;

	private Activity activity;
	
	private LoginFacebookLitener loginFacebookLitener;
	

	public GDFacebookLogin(Activity activity) {
		this.activity = activity;
		init();
	}

	private void init() {

		// Guarded so a second instance does not initialize the SDK again.
		if (!FacebookSdk.isInitialized()) {
			FacebookSdk.sdkInitialize(activity.getApplicationContext());
		}
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				// The listener is only set by loginFacebbok, so a result that arrives before that
				// call is dropped. Only the user id of the access token is passed on.
				if(loginFacebookLitener != null){
					loginFacebookLitener.onFacebook(loginResult.getAccessToken().getUserId());
				}
			}

			@Override
			public void onCancel() {
				// Cancel and error only show a toast; the listener is not told about either one.
				GDToast.showToast(activity, ResLoader.getString(activity, "gd_fb_login_cancel"));
			}

			@Override
			public void onError(FacebookException exception) {
				GDToast.showToast(activity, ResLoader.getString(activity, "gd_fb_login_error"));
				GDDebug.debug(activity,exception.getMessage());
			}
		});
	}

	/**
	 * 调用facebook 登陆
	 */
	public void loginFacebbok(LoginFacebookLitener loginFacebookLitener) {
		this.loginFacebookLitener = loginFacebookLitener;
		// Clearing the current token first means each call starts a new login instead of reusing
		// an existing session.
		AccessToken.setCurrentAccessToken(null);
		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands the Activity result to the callback manager, which then calls onSuccess, onCancel
		// or onError above.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
	
	public interface LoginFacebookLitener{
		public void onFacebook(String userfbid);
	}
}
