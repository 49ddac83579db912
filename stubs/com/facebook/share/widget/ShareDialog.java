/*
 * Shows no dialog and posts nothing; it checks only for an account and a link.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook SDK's share dialog: posts as FacebookSdk.account, cancels when no
 * account is set, and fails on content without a link.
 */
public class ShareDialog {
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(final ShareLinkContent content) {
        final String account = FacebookSdk.account;
        FacebookSdk.answer(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callback.onCancel();
                } else if (content == null || content.getContentUrl() == null) {
                    callback.onError(new FacebookException("no link to share"));
                } else {
                    callback.onSuccess(new Sharer.Result());
                }
            }
        });
    }
}
