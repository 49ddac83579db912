/*
 * Shows no dialog: it stores one FacebookSdk.Request per recipient with ids such as
 * acct-request-1_bob, and returns acct-request-1 with the recipients; an empty recipient list
 * still succeeds.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's game request dialog: sends the request from
 * FacebookSdk.account to the content's recipients (kept in FacebookSdk.requests), or cancels when
 * no account is set.
 */
public class GameRequestDialog {
    private static int requests;
    private FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    public void show(final GameRequestContent content) {
        final String account = FacebookSdk.account;
        FacebookSdk.answer(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callback.onCancel();
                } else {
                    List<String> to = content.getRecipients() == null ? new ArrayList<String>() : content.getRecipients();
                    String id = account + "-request-" + (++requests);
                    for (String recipient : to) {
                        FacebookSdk.requests.add(new FacebookSdk.Request(id + "_" + recipient, account, recipient, content.getMessage()));
                    }
                    callback.onSuccess(new Result(id, to));
                }
            }
        });
    }

    public static class Result {
        private final String requestId;
        private final List<String> requestRecipients;

        public Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = requestRecipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }
}
