package com.gd.sdk.util;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.gd.adUtils.GDEventUtil;
import com.gd.core.GDApplication;
import com.gd.platform.action.GDEventAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventType;
import com.gd.platform.dto.GDServerInfo;
import com.gd.sdk.dto.GDFBFriend;
import com.gd.sdk.dto.GDLoginInfo;
import com.gd.sdk.dto.GDRoleIdInfo;
import com.gd.sdk.dto.Server;
import com.gd.sdk.invite.GDFaceBookGetAppRequestsResult;
import com.gd.sdk.invite.GDFaceBookInviteFrisResult;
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
 * Holds what GDSDK's calls leave for later: each kind's listener, the caller's context, and hands
 * each result a platform screen reports to its listener. Also the role, events, logout and back.
 */
public class GDControler {
    private static GDControler instance;
    private Context currentContext;
    private GamedreamerStartListener gamedreamerStartListener;
    private GamedreamerObjectListener gamedreamerObjectListener;
    private GamedreamerLoginListener gamedreamerLoginListener;
    private GamedreamerCheckServerListener gamedreamerCheckServerListener;
    private GamedreamerCheckServerControlByGameListener gamedreamerCheckServerControByGameListener;
    private GamedreamerServerListListener gamedreamerServerListListener;
    private GamedreamerMemberListener gamedreamerMemberListener;
    private GamedreamerPayListener gamedreamerPayListener;
    private GamedreamerFacebookShareListener gamedreamerFacebookShareListener;
    private GamedreamerFacebookGetInvitableFriListener gamedreamerFacebookGetInvitableFriListener;
    private GamedreamerFacebookInviteFriendsListener gamedreamerFacebookInviteFriendsListener;
    private FacebookGetPromotionDetailsCodeListener facebookGetPromotionDetailsCodeListener;
    private FacebookAppInviteListener facebookAppInviteListener;
    private FacebookGetAppRequestsFromBeanListener facebookGetAppRequestsFromBeanListener;

    public static synchronized GDControler getInstance() {
        if (instance == null) {
            instance = new GDControler();
        }
        return instance;
    }

    /** Hands a screen's result (code and JSON) to the listener of its kind. */
    public void handlerResult(int code, String json) {
        if (code == 1) {
            GDLoginInfo loginInfo = JSON.parseObject(json, GDLoginInfo.class);
            gamedreamerLoginListener.onLogin(loginInfo.getUser(), loginInfo.getServer());
        } else if (code == 2) {
            gamedreamerServerListListener.onServerList(JSON.parseObject(json, Server.class));
        } else if (code == 8) {
            JSONObject result = JSON.parseObject(json);
            if (result.containsKey("isControByGame")) {
                Server server = JSON.parseObject(result.getString("server"), Server.class);
                if (result.getBoolean("isSuccess")) {
                    gamedreamerCheckServerControByGameListener.onCheckServerSuccess(server);
                } else {
                    gamedreamerCheckServerControByGameListener.onCheckServerFail(result.getString("failMsg"));
                }
            } else {
                gamedreamerCheckServerListener.onCheckServer(JSON.parseObject(json, Server.class));
            }
        } else if (code == 9) {
            gamedreamerFacebookShareListener.onFacebookShare(Integer.parseInt(json));
        } else if (code == 13) {
            gamedreamerFacebookGetInvitableFriListener.onResult(JSON.parseArray(json, GDFBFriend.class));
        } else if (code == 14) {
            gamedreamerFacebookInviteFriendsListener.onFaceBookInviteFriendResult(JSON.parseObject(json, GDFaceBookInviteFrisResult.class));
        } else if (code == 15) {
            facebookAppInviteListener.onResult(JSON.parseObject(json).getInteger("code"), JSON.parseObject(json).getString("msg"));
        } else if (code == 16) {
            facebookGetAppRequestsFromBeanListener.onResult(JSON.parseObject(json, GDFaceBookGetAppRequestsResult.class));
        } else if (code == 3) {
            boolean state = JSON.parseObject(json).getBoolean("state");
            int point = JSON.parseObject(json).getIntValue("point");
            gamedreamerPayListener.onPayResult(state, point);
        }
    }

    /** Ends the stored session: the user, and the Facebook login if there is one. */
    public void Logout(Context context) {
        GDAppInfo.getInstance().clearUserInfo(context);
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
        new GDEventAction(context).handlerLogEvent(GDEventType.GD_EVENT_TYPE_LOGOUT, null);
    }

    /** Saves the user's role on the server the user last chose; type 7 is a new role, 8 a role chosen. */
    public void gamedreamerSaveRoleInfo(Activity activity, String roleId, String roleName, String roleLv, int type) {
        GDRoleIdInfo role = new GDRoleIdInfo();
        role.setRoleId(roleId);
        role.setRoleName(roleName);
        GDServerInfo server = GDAppInfo.getInstance().getServer(activity);
        role.setServerCode(server == null ? null : server.getServercode());
        GDAppInfo.getInstance().saveRoleInfo(activity, role);
        Map<String, String> params = new HashMap<String, String>();
        params.put("roleid", roleId);
        params.put("roleName", roleName);
        params.put("roleLevel", roleLv);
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
        if (code == 6) {
            String event = (String) maps.get("event");
            Map<String, Object> mapEvent = (Map<String, Object>) maps.get("mapEvent");
            GDEventUtil.getInstance().adEvent(activity, event, mapEvent);
            Map<String, String> params = new HashMap<String, String>();
            if (mapEvent != null) {
                for (Map.Entry<String, Object> e : mapEvent.entrySet()) {
                    params.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            params.put("event", event);
            new GDEventAction(activity).handlerLogEvent(GDEventType.GD_EVENT_TYPE, params);
        } else {
            GDEventUtil.getInstance().adLifecycleEvent(activity, code);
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
        this.gamedreamerLoginListener = listener;
    }

    public void setGamedreamerCheckServerListener(GamedreamerCheckServerListener listener) {
        this.gamedreamerCheckServerListener = listener;
    }

    public void setGamedreamerCheckServerControByGameListener(GamedreamerCheckServerControlByGameListener listener) {
        this.gamedreamerCheckServerControByGameListener = listener;
    }

    public void setGamedreamerServerListListener(GamedreamerServerListListener listener) {
        this.gamedreamerServerListListener = listener;
    }

    public void setGamedreamerMemberListener(GamedreamerMemberListener listener) {
        this.gamedreamerMemberListener = listener;
    }

    public void setGamedreamerPayListener(GamedreamerPayListener listener) {
        this.gamedreamerPayListener = listener;
    }

    public void setGamedreamerFacebookShareListener(GamedreamerFacebookShareListener listener) {
        this.gamedreamerFacebookShareListener = listener;
    }

    public void setGamedreamerFacebookGetInvitableFriListener(GamedreamerFacebookGetInvitableFriListener listener) {
        this.gamedreamerFacebookGetInvitableFriListener = listener;
    }

    public void setGamedreamerFacebookInviteFriendsListener(GamedreamerFacebookInviteFriendsListener listener) {
        this.gamedreamerFacebookInviteFriendsListener = listener;
    }

    public FacebookGetPromotionDetailsCodeListener getFacebookGetPromotionDetailsCodeListener() {
        return facebookGetPromotionDetailsCodeListener;
    }

    public void setFacebookGetPromotionDetailsCodeListener(FacebookGetPromotionDetailsCodeListener listener) {
        this.facebookGetPromotionDetailsCodeListener = listener;
    }

    public void setFacebookAppInviteListener(FacebookAppInviteListener listener) {
        this.facebookAppInviteListener = listener;
    }

    public void setFacebookGetAppRequestsFromBeanListener(FacebookGetAppRequestsFromBeanListener listener) {
        this.facebookGetAppRequestsFromBeanListener = listener;
    }
}
