package com.valdanix.lost.delegate;

import com.android.volley.VolleyError;
import com.gd.core.GDBaseActionV2;
import com.gd.core.GDPostBean;
import com.gd.sdk.GDSDK;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.sdk.listener.GamedreamerLoginListener;
import com.unity3d.player.UnityPlayer;
import com.valdanix.lost.api.EventArgs;
import com.valdanix.lost.api.LoginHandler;
import com.valdanix.lost.helper.LostHelper;
import com.valdanix.lost.sdkbase.LostLogin;
import com.valdanix.lost.utils.Config;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The game's login: the GD login screens, then the game's auth URL with the GD user's session and
 * server, then the answer to Unity.
 */
public class LoginDelegate implements LoginHandler, GamedreamerLoginListener {
    /** The Unity game object that receives the bridge's results. */
    public static final String UNITY_OBJECT = "LostSDK";

    @Override
    public void onLogin(EventArgs args) {
        // Opens GD's login screens on the kept activity. GD answers through onLogin(User, Server)
        // on this object.
        GDSDK.gamedreamerLogin(LostHelper.getActivity(), this);
    }

    /** GD's login ended: asks the game's auth URL to let this user's session in to the server. */
    @Override
    public void onLogin(User user, Server server) {
        HashMap<String, String> body = new HashMap<String, String>();
        body.put("userid", user.getUserId());
        body.put("sessionid", user.getSessionId());
        body.put("token", user.getToken());
        body.put("servercode", server.getServercode());
        // Posts the user's id, session, token and server code to the game's login auth URL.
        new GDBaseActionV2(LostHelper.getActivity()) {
            @Override
            public void jsonRequestHandle(JSONObject response, int requestType, int code, GDPostBean bean) {
                // Only code 1000 counts as success, but the whole response goes on either way.
                LostLogin.authResult(code == 1000, response.toString());
            }

            @Override
            public void requestFailed(VolleyError error, int requestType, GDPostBean bean) {
                // String.valueOf turns a null message into the text "null" rather than failing.
                LostLogin.authResult(false, String.valueOf(error.getMessage()));
            }
        }.jsonRequest(new GDPostBean(Config.instance().LOGIN_AUTH_URL, 0, body));
    }

    @Override
    public void onAuthResult(EventArgs args) {
        // Unity's LostSDK object receives the args as one JSON object in its OnAuthResult method.
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnAuthResult", args.toJson());
    }
}
