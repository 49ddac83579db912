/*
 * Signs in at once from FacebookSdk.account instead of showing Facebook's login screen; the
 * permissions are ignored, and with no registered callback the result is dropped.
 */
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login: signs in as FacebookSdk.account, or cancels when no
 * account is set.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        final String account = FacebookSdk.account;
        FacebookSdk.answer(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    return;
                }
                if (account == null) {
                    target.onCancel();
                } else {
                    AccessToken token = new AccessToken(account);
                    AccessToken.setCurrentAccessToken(token);
                    target.onSuccess(new LoginResult(token));
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
