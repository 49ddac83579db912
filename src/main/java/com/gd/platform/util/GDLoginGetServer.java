/*
 * Resolves which game server a freshly logged-in user enters. The constructor registers this
 * object as observer of a GDAppoitServerAction, builder() fires that action's appointed-server
 * request, and update() handles the reply. A successful reply with the default code and a server
 * hands that server to the bound listener; every other outcome falls to go2ServerList(). That
 * method either opens GdServerActivity with the user as JSON or, when the config disables that
 * list, reports an empty Server. Callers chain getServer(...).bindListener(...).builder(), binding
 * before building so the reply finds a listener.
 */
package com.gd.platform.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gd.core.GDApplication;
import com.gd.core.GData;
import com.gd.platform.action.GDAction;
import com.gd.platform.action.GDAppoitServerAction;
import com.gd.platform.activity.GdServerActivity;
import com.gd.platform.listener.GDLoginGetServerListener;
import com.gd.platform.plugin.GDPluginActivityHelper;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public class GDLoginGetServer implements Observer {

    private User user;

    private GDLoginGetServerListener mGDLoginGetServerListener;

    /**
     * Wraps the constructor only, so creation, listener binding and the request can be written as
     * one chained call.
     */
    public static GDLoginGetServer getServer(Activity activity, User user) {
        return new GDLoginGetServer(activity, user);
    }

    private Activity context;

    private GDAppoitServerAction mGDAppoitServerAction;

    public GDLoginGetServer(Activity activity, User user) {
        this.context = activity;
        this.user = user;
        mGDAppoitServerAction = new GDAppoitServerAction(activity);
        mGDAppoitServerAction.setContext(activity);
        // Registering as observer here, before builder() runs, is what lets update() receive the
        // action's reply.
        mGDAppoitServerAction.addObserver(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void update(Observable observable, Object data) {
        // The observed action passes a GData; its data map supplies the "code" and "server"
        // entries read below.
        GData resData = (GData) data;
        if (resData.isSuccess()) {
            Integer code = (Integer) resData.getData().get("code");
            // Only the default code together with a non-null server reaches the listener directly;
            // a different code, a missing server or a failed reply each send the user to the
            // server list instead.
            if (code == GDAction.default_code) {
                Server sv = (Server) resData.getData().get("server");
                if (sv != null) {
                    if (mGDLoginGetServerListener != null)
                        mGDLoginGetServerListener.onLoginGetServer(user, sv);
                } else {
                    go2ServerList();
                }
            } else {
                go2ServerList();
            }
        } else {
            go2ServerList();
        }
        // Runs after whichever branch was taken, including right after the server list activity
        // has been started.
        GDApplication.getInstance().finishActivitys();
    }

    public GDLoginGetServer bindListener(GDLoginGetServerListener loginGetServerListener) {
        mGDLoginGetServerListener = loginGetServerListener;
        return this;
    }

    public void builder() {
        mGDAppoitServerAction.appoitServer();
    }

    /**
     * 进入服务器列表页
     */
    public void go2ServerList() {
        // When false, no screen is shown and the listener receives a new, empty Server.
        boolean isUseOurserverList = GDLib.getInstance().getConfigSP(context).getIsUseOurServerList();
        if (isUseOurserverList) {
            HashMap<String, String> map = new HashMap<String, String>();
            // The value is JSON of the form {"user": {...}} built by GDUtil.toExtraJson and stored
            // under the map key "user".
            map.put("user", GDUtil.toExtraJson("user", user));
            Intent intent = new Intent(context, GdServerActivity.class);
            Bundle bundle = new Bundle();
            // The map travels in the bundle under "PROXY_INTENT_DATA", and the activity is started
            // through GDPluginActivityHelper rather than directly on the context.
            bundle.putSerializable("PROXY_INTENT_DATA", map);
            intent.putExtras(bundle);
            GDPluginActivityHelper.startActivity(context, intent);
        } else {
            if (mGDLoginGetServerListener != null)
                mGDLoginGetServerListener.onLoginGetServer(user, new Server());
        }
    }

}
