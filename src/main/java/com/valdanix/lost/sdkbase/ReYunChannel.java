/*
 * Static wrapper over the ReYunTrack tracking library: each method logs its input and passes it to
 * the matching ReYunTrack call. init must run first, because initWithKeyAndChannelId passes the
 * stored context, which is null until then; BaseActivity.onCreate calls init with itself.
 */
package com.valdanix.lost.sdkbase;

import android.content.Context;
import android.util.Log;

import com.reyun.sdk.ReYunTrack;

public class ReYunChannel {

    /**
     * Held statically, so it keeps a reference to the activity passed to init.
     */
    private static Context mBaseActivity = null;

    public static void init(Context mActivity){
        mBaseActivity = mActivity;
    }

    public static void initWithKeyAndChannelId(String strAppKey, String strChannelId){
        Log.i("game123", "initWithKeyAndChannelId...." + strAppKey + "   channelid =" + strChannelId);
        ReYunTrack.initWithKeyAndChannelId(mBaseActivity, strAppKey, strChannelId);
    }

    public static void setRegisterWithAccountId(String uid){
        Log.i("game123", "setRegisterWithAccountId = " + uid);
        ReYunTrack.setRegisterWithAccountID(uid);
    }

    public static void setLoginWithAccountId(String uid){
        Log.i("game123", "setLoginWithAccountId = " + uid);
        // A login is reported through setLoginSuccessBusiness.
        ReYunTrack.setLoginSuccessBusiness(uid);
    }

    public static void setPaymentStart(String pid, String paymentType, String iso, float price){
        Log.i("game123", "setPaymentStart = " + pid);
        ReYunTrack.setPaymentStart(pid, paymentType, iso, price);
    }

    public static void setPayment(String pid, String paymentType, String iso, float price){
        Log.i("game123", "setPayment = " + pid);
        ReYunTrack.setPayment(pid, paymentType, iso, price);
    }

    public static void setUserEvent(String eventName){
        Log.i("game123", "setUserEvent = " + eventName);
        ReYunTrack.setEvent(eventName);
    }

    public static void exitSdk(){
        Log.i("game123", "exit reyun ");
        ReYunTrack.exitSdk();
    }
}
