/*
 * Forwards pay initialization and payment requests, as raw argument strings, to the pay handler
 * obtained from LostAPI. Each request is posted to a static Handler rather than run in the caller.
 * pay stores payUrl in Config before posting, so the URL is already set when onPay runs.
 */
package com.valdanix.lost.sdkbase;

import android.os.Handler;
import android.util.Log;

import com.valdanix.lost.api.LostAPI;
import com.valdanix.lost.utils.Config;

public class LostPay {
    private static Handler _handler = new Handler();

    public static void init(){
    }

    public static void initPay(final String args){

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LostAPI.getPayHandler().onInitPay(args);
            }
        };
        _handler.post(runnable);
    }

    public static void pay(final String args, final String payUrl){
        Config.instance().setPayUrl( payUrl );
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.i("Lost_XZQBXM", "Enter Base Pay, args:" + args);
                LostAPI.getPayHandler().onPay(args);
            }
        };
        _handler.post(runnable);
    }




}
