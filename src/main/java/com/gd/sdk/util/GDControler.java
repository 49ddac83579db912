/*
 * Singleton behind GDSDK's entry calls. Most setters forward a listener to GDSDKTest's singleton,
 * and handlerResult later lets GDSDKTest deliver a screen's result, so a listener has to be set
 * before the screen that reports to it returns. The other methods act directly on GDAppInfo,
 * GDEventAction, GDEventUtil and GDApplication rather than on this class's fields.
 */
package com.gd.sdk.util;

import android.app.Activity;
import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.gd.adUtils.GDEventUtil;
import com.gd.core.GDApplication;
import com.gd.platform.action.GDEventAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventType;
import com.gd.platform.dto.GDServerInfo;
import com.gd.platform.test.GDSDKTest;
import com.gd.sdk.dto.GDRoleIdInfo;
import com.gd.sdk.listener.FacebookAppInviteListener;
import com.gd.sdk.listener.FacebookGetAppRequestsFromBeanListener;
import com.gd.sdk.listener.FacebookGetPromotionDetailsCodeListener;
import com.gd.sdk.listener.GamedreamerCheckServerControlByGameListener;
import com.gd.sdk.listener.GamedreamerCheckServerListener;
import com.gd.sdk.listener.GamedreamerFacebookGetInvitableFriListener;
import com.gd.sdk.listener.GamedreamerFacebookInviteFriendsListener;
import com.gd.sdk.listener.GamedreamerFacebookShareListener;
import com.gd.sdk.listener.GamedreamerLoginListener;
import com.gd.sdk.listener.GamedreamerMemberListener;
import com.gd.sdk.listener.GamedreamerObjectListener;
import com.gd.sdk.listener.GamedreamerPayListener;
import com.gd.sdk.listener.GamedreamerServerListListener;
import com.gd.sdk.listener.GamedreamerStartListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds what GDSDK's calls leave for later: the listeners and results go to GDSDKTest, which holds
 * each kind's slot and routes each result; the start and object listeners and the caller's context
 * stay here. Also the role, events, logout and back.
 */
public class GDControler {
    /**
     * Created lazily under the class lock by getInstance and never reset, so the fields below last
     * as long as the process.
     */
    private static GDControler instance;
    /**
     * Only stored and returned here; no method of this class reads it.
     */
    private Context currentContext;
    private GamedreamerStartListener gamedreamerStartListener;
    private GamedreamerObjectListener gamedreamerObjectListener;

    public static synchronized GDControler getInstance() {
        if (instance == null) {
            instance = new GDControler();
        }
        return instance;
    }

    /** Hands a screen's result (code and JSON) to GDSDKTest, which routes it to the listener of its kind. */
    public void handlerResult(int code, String json) {
        // No work is done here: code and JSON pass through unchanged, so what each code means is
        // decided in GDSDKTest.
        GDSDKTest.getIntance().handlerResult(code, json);
    }

    /** Ends the stored session: the user, and the Facebook login if there is one. */
    public void Logout(Context context) {
        // The logout event is logged before the stored user info is cleared.
        new GDEventAction(context).handlerLogEvent(GDEventType.GD_EVENT_TYPE_LOGOUT, null);
        GDAppInfo.getInstance().clearUserInfo(context);
        // LoginManager is only touched once the Facebook SDK is initialized, so a game that never
        // set up Facebook can still log out.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }

    /** Saves the user's role on the server the user last chose; type 7 is a new role, 8 a role chosen. */
    public void gamedreamerSaveRoleInfo(Activity activity, String roleId, String roleName, String roleLv, int type) {
        GDRoleIdInfo role = new GDRoleIdInfo();
        role.setRoleId(roleId);
        role.setRoleName(roleName);
        GDServerInfo server = GDAppInfo.getInstance().getServer(activity);
        // With no chosen server the role is still saved, with a null server code, instead of
        // failing.
        role.setServerCode(server == null ? null : server.getServercode());
        GDAppInfo.getInstance().saveRoleInfo(activity, role);
        Map<String, String> params = new HashMap<String, String>();
        params.put("roleid", roleId);
        params.put("roleName", roleName);
        params.put("roleLevel", roleLv);
        // Any type other than 7 is logged as a role selection, not only 8; for example type 7
        // gives the create-role event and type 3 the select-role event.
        new GDEventAction(activity).handlerLogEvent(
                type == 7 ? GDEventType.GD_EVENT_TYPE_CREATE_ROLE : GDEventType.GD_EVENT_TYPE_SELECT_ROLE, params);
    }

    /**
     * The host's lifecycle (code 1 to 5: start, resume, pause, stop, destroy) and the game's events
     * (code 6, with "event" and "mapEvent" in maps) go to GDEventUtil; the start and the game's
     * events also go to the event log.
     */
    @SuppressWarnings("unchecked")
    public void handlerAD(Activity activity, int code, Map<String, Object> maps) {
        // Code 6 is the game's own event; every other code, including values outside 1 to 5, goes
        // to GDEventUtil as a lifecycle code.
        if (code == 6) {
            // For code 6 maps must not be null; a non-String event or a non-Map mapEvent throws
            // ClassCastException here.
            String event = (String) maps.get("event");
            Map<String, Object> mapEvent = (Map<String, Object>) maps.get("mapEvent");
            GDEventUtil.getInstance().adEvent(activity, event, mapEvent);
            Map<String, String> params = new HashMap<String, String>();
            if (mapEvent != null) {
                for (Map.Entry<String, Object> e : mapEvent.entrySet()) {
                    // Values are flattened with String.valueOf, so a null value becomes the text
                    // "null"; for example {level=5} gives level mapped to "5".
                    params.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            // Put after the copy, so an "event" key inside mapEvent is overwritten by the event
            // name.
            params.put("event", event);
            new GDEventAction(activity).handlerLogEvent(GDEventType.GD_EVENT_TYPE, params);
        } else {
            GDEventUtil.getInstance().adLifecycleEvent(activity, code);
            // Only start (code 1) reaches the event log; resume, pause, stop and destroy go to
            // GDEventUtil alone.
            if (code == 1) {
                new GDEventAction(activity).handlerLogEvent(GDEventType.GD_EVENT_TYPE_START, null);
            }
        }
    }

    /** True when the host should handle the back press: no SDK screen is open. */
    public boolean onBackPressed() {
        return !GDApplication.getInstance().hasActivity();
    }

    public Context getCurrentContext() {
        return currentContext;
    }

    public void setCurrentContext(Context currentContext) {
        this.currentContext = currentContext;
    }

    public GamedreamerStartListener getGamedreamerStartListener() {
        return gamedreamerStartListener;
    }

    public void setGamedreamerStartListener(GamedreamerStartListener listener) {
        this.gamedreamerStartListener = listener;
    }

    public void setGamedreamerObjectListener(GamedreamerObjectListener listener) {
        this.gamedreamerObjectListener = listener;
    }

    public void setGamedreamerLoginListener(GamedreamerLoginListener listener) {
        // From here on the setters keep no copy in this class; each listener is handed to
        // GDSDKTest, which holds it.
        GDSDKTest.getIntance().setGamedreamerLoginListener(listener);
    }

    public void setGamedreamerCheckServerListener(GamedreamerCheckServerListener listener) {
        GDSDKTest.getIntance().setCheckUserServerListener(listener);
    }

    public void setGamedreamerCheckServerControByGameListener(GamedreamerCheckServerControlByGameListener listener) {
        GDSDKTest.getIntance().setCheckServerControByGameListener(listener);
    }

    public void setGamedreamerServerListListener(GamedreamerServerListListener listener) {
        GDSDKTest.getIntance().setServerListListener(listener);
    }

    public void setGamedreamerMemberListener(GamedreamerMemberListener listener) {
        GDSDKTest.getIntance().setGamedreamerMemberListener(listener);
    }

    public void setGamedreamerPayListener(GamedreamerPayListener listener) {
        GDSDKTest.getIntance().setGamedreamerPayListener(listener);
    }

    public void setGamedreamerFacebookShareListener(GamedreamerFacebookShareListener listener) {
        GDSDKTest.getIntance().setFacebookShareListener(listener);
    }

    public void setGamedreamerFacebookGetInvitableFriListener(GamedreamerFacebookGetInvitableFriListener listener) {
        GDSDKTest.getIntance().setFacebookGetInvitableFriListener(listener);
    }

    public void setGamedreamerFacebookInviteFriendsListener(GamedreamerFacebookInviteFriendsListener listener) {
        GDSDKTest.getIntance().setFacebookInviteFriendsListener(listener);
    }

    public FacebookGetPromotionDetailsCodeListener getFacebookGetPromotionDetailsCodeListener() {
        // Reads GDSDKTest's slot, not a field of this class.
        return GDSDKTest.getIntance().getFacebookGetPromotionDetailsCodeListener();
    }

    public void setFacebookGetPromotionDetailsCodeListener(FacebookGetPromotionDetailsCodeListener listener) {
        GDSDKTest.getIntance().setFacebookGetPromotionDetailsCodeListener(listener);
    }

    public void setFacebookAppInviteListener(FacebookAppInviteListener listener) {
        GDSDKTest.getIntance().setFacebookAppInviteListener(listener);
    }

    public void setFacebookGetAppRequestsFromBeanListener(FacebookGetAppRequestsFromBeanListener listener) {
        GDSDKTest.getIntance().setFacebookGetAppRequestsFromBeanListener(listener);
    }
}
