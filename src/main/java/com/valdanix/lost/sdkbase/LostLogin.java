/*
 * Forwards login requests and auth results to the login handler obtained from LostAPI. Each call
 * is posted to a static Handler, so the handler runs later on that Handler's thread rather than
 * inside the caller. login stores loginUrl in Config before posting.
 */
package com.valdanix.lost.sdkbase;

import android.os.Handler;

import com.valdanix.lost.api.EventArgs;
import com.valdanix.lost.api.LostAPI;
import com.valdanix.lost.utils.Config;

public class LostLogin {
    private static Handler _handler = new Handler();

    public static void init(){
    }

    public static void login(String args, String loginUrl){
        Config.instance().setLoginAuthUrl( loginUrl );
        Runnable r = new Runnable() {
            @Override
            public void run() {
                LostAPI.getLoginHandler().onLogin(EventArgs.Empty);
            }
        };

        _handler.post(r);
    }

    public static void authResult(final boolean isSuccess, final String result){
        Runnable r = new Runnable() {
            @Override
            public void run() {
                EventArgs args = new EventArgs();
                // Success maps issuccess to "ok" and failure to "error"; result is added in both
                // cases.
                if( isSuccess == true ){
                    args.addEventData("issuccess", "ok");
                }else{
                    args.addEventData("issuccess", "error");
                }
                args.addEventData("result", result);

                LostAPI.getLoginHandler().onAuthResult(args);
            }
        };

        _handler.post(r);
    }

}
