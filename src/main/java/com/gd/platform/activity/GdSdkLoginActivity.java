/*
 * Decides at start-up whether to offer a one-tap login for the remembered account, open the
 * account-switch screen, or open the full login screen. init registers the token-invalid handler
 * on mGDLoginFree, reads the stored login name and, when free login is enabled and a name exists,
 * shows a GDLoginTips dialog. Choosing login calls freeLogin, and its outcome arrives in
 * requestSuccess or requestFail as request type 104. A successful login starts the server lookup
 * with this activity as listener, and onLoginGetServer hands the user and server back through
 * handlerCallback.
 */
package com.gd.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gd.adUtils.GDEventUtil;
import com.gd.core.GData;
import com.gd.platform.action.GDAction;
import com.gd.platform.action.GDLoginFreeAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dialog.GDLoginTips;
import com.gd.platform.listener.GDLoginFreeTokenInvalidListener;
import com.gd.platform.listener.GDLoginGetServerListener;
import com.gd.platform.plugin.GDPluginActivityHelper;
import com.gd.platform.util.GDLoginGetServer;
import com.gd.platform.util.GDUtil;
import com.gd.platform.view.GDBaseActivity;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;

import java.util.HashMap;

public class GdSdkLoginActivity extends GDBaseActivity implements GDLoginGetServerListener {

    /**
     * Supplies the stored login name and free-login flag, runs freeLogin and reports invalid
     * tokens; init dereferences it first, so it must be set before init runs.
     */
    private GDLoginFreeAction mGDLoginFree;
    /**
     * Stays null unless init finds a stored name with free login enabled, which is why every
     * cancel call checks for null.
     */
    private GDLoginTips mGDLoginTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void requestSuccess(GData data) {
        // The dialog is dismissed before the result is examined so it does not stay over whichever
        // screen is opened next.
        if (mGDLoginTips != null) mGDLoginTips.cancel();
        int type = data.getRequestType();
        // Only type 104, the free-login request started from the dialog, is handled; results of
        // other types are ignored.
        if (type == 104) {
            int code = (int) data.getData().get("code");
            if (code == GDAction.default_code) {
                //登录成功
                GDEventUtil.getInstance().adLoginEvent(this);
                User user = (User) data.getData().get("user");
                // The lookup is built with this activity bound as its listener, so its result
                // reaches onLoginGetServer; the activity finishes right after starting it.
                GDLoginGetServer.getServer(getActivity(), user).bindListener(this).builder();
                getActivity().finish();
            } else if (code == 2011) {
                //token失效，重新登录

            } else {
                // Any code other than the default success code or 2011 falls back to the full
                // login screen, started through the plugin helper rather than startActivity.
                Intent intent = new Intent(getActivity(), GdLoginActivity.class);
                GDPluginActivityHelper.startActivity(getActivity(), intent);
                getActivity().finish();
            }


        }
    }

    @Override
    public void requestFail(GData data) {
        if (mGDLoginTips != null) mGDLoginTips.cancel();
        int type = data.getRequestType();
        if (type == 104) {
            // On failure the target depends only on whether a login name is stored: with one, the
            // switch screen; without one, the full login screen.
            String userName = mGDLoginFree.getLoginName();
            if (userName != null) {
                startActivity(new Intent(getActivity(), GdLoginSwitchActivity.class));
                getActivity().finish();
            } else {
                startActivity(new Intent(getActivity(), GdLoginActivity.class));
                getActivity().finish();
            }
        }
    }

    @Override
    public void init() {

        // Registered before any free login can start, so an invalid token first deletes that
        // account's stored record and then sends the user to the full login screen.
        mGDLoginFree.setOnLoginFreeTokenInvalidListener(new GDLoginFreeTokenInvalidListener() {
            @Override
            public void onLoginFreeTokenInvalidListener(HashMap<String, Object> dataMap) {
                if (mGDLoginTips != null) mGDLoginTips.cancel();
                mGDLoginFree.deleteUserRecord(dataMap);
                startActivity(new Intent(getActivity(), GdLoginActivity.class));
                getActivity().finish();
            }
        });


        String userName = mGDLoginFree.getLoginName();
        // Decision table: free login on with no name goes to the login page; free login on with a
        // name shows the dialog; free login off goes to the switch screen if a name exists, else
        // to the login page.
        if (mGDLoginFree.isFreeLogin()) {
            if (userName == null) {
                //不存在用户，直接到登录页面
                startActivity(new Intent(getActivity(), GdLoginActivity.class));
                getActivity().finish();
            } else {
                mGDLoginTips = new GDLoginTips(getActivity()).setTitle(userName).setOnSwitchClickListener(new GDLoginTips.OnSwitchClickListener() {
                    @Override
                    public void onLogin() {
                        //直接应用免登录
                        GDInfoUser user = GDAppInfo.getInstance().getUserInfo(getActivity());
                        // Reuses the session id, login type, display name and user id of the saved
                        // user info; the numeric login type becomes a string by concatenation with
                        // an empty string.
                        mGDLoginFree.freeLogin(user.getSessionid(), user.getLoginType() + "", user.getShowname(), user.getUserid(), false);
                    }

                    @Override
                    public void onSwitch() {
                        //跳转到切换界面
                        startActivity(new Intent(getActivity(), GdLoginSwitchActivity.class));
                        getActivity().finish();
                    }
                });
                mGDLoginTips.show();
            }
        } else {
            if (userName != null) {
                startActivity(new Intent(getActivity(), GdLoginSwitchActivity.class));
                getActivity().finish();
            } else {
                startActivity(new Intent(getActivity(), GdLoginActivity.class));
                getActivity().finish();
            }

        }


    }

    @Override
    public void bindListener() {


    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the dialog so it does not outlive the activity.
        if (mGDLoginTips != null) mGDLoginTips.cancel();
    }

    @Override
    public boolean isBackPressed() {
        return false;
    }

    @Override
    public void onLoginGetServer(User user, Server server) {
        // Code 1 carries the logged-in user together with the chosen server, serialized to JSON by
        // GDUtil.toJson.
        handlerCallback(1, GDUtil.toJson(user, server));
    }
}
