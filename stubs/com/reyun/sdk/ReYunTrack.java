/*
 * Each method joins a short verb and its arguments with spaces, such as "register 42", logs that
 * line and appends it to calls.
 */
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ReYun tracking SDK: nothing is sent anywhere; each call is written to the log
 * and kept in order.
 */
public class ReYunTrack {
    public static final List<String> calls = new ArrayList<String>();

    private static void log(String call) {
        Log.i("ReYunTrack", call);
        calls.add(call);
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        log("init " + appKey + " " + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        log("register " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        log("login " + accountId);
    }

    public static void setPaymentStart(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        log("paymentStart " + transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        log("payment " + transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount);
    }

    public static void setEvent(String eventName) {
        log("event " + eventName);
    }

    public static void exitSdk() {
        log("exit");
    }
}
