package com.valdanix.lost.delegate;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.db.GDUserServerRecordDb;
import com.gd.platform.dto.GDServerInfo;
import com.gd.platform.dto.GDUserServer;
import com.gd.platform.util.GDConfig;
import com.gd.sdk.GDSDK;
import com.gd.sdk.listener.GamedreamerPayListener;
import com.unity3d.player.UnityPlayer;
import com.valdanix.lost.api.EventArgs;
import com.valdanix.lost.api.PayHandler;
import com.valdanix.lost.helper.LostHelper;
import com.valdanix.lost.utils.Config;

import java.util.HashMap;

/**
 * The game's pay: readies GD pay for the game's role and server, buys an item with GD's single pay,
 * and hands the result to Unity.
 */
public class PayDelegate implements PayHandler, GamedreamerPayListener {

    /** args: {"roleId", "roleName", "roleLevel", "serverCode"}; the pay screens read them from GDAppInfo. */
    @Override
    public void onInitPay(String args) {
        JSONObject role = JSON.parseObject(args);
        Activity activity = LostHelper.getActivity();
        GDServerInfo kept = GDAppInfo.getInstance().getServer(activity);
        // A new server record is saved only when none is kept or the kept one differs from the
        // role's, so pay runs against the role's server. args must carry serverCode, since it is
        // read before the comparison.
        if (kept == null || !role.getString("serverCode").equals(kept.getServercode())) {
            GDUserServer server = new GDUserServer();
            // The record ties the server to the logged-in GD user and this game.
            server.setUserid(GDAppInfo.getInstance().getUserInfo(activity).getUserid());
            server.setGamecode(GDAppInfo.getInstance().getGameCode(activity));
            server.setServercode(role.getString("serverCode"));
            new GDUserServerRecordDb(activity, false).save(server);
        }
        // roleLevel is passed on as a string, just as it came in the JSON.
        GDSDK.gamedreamerSaveRoleName(activity, role.getString("roleId"), role.getString("roleName"),
                role.getString("roleLevel"));
    }

    /** args: {"itemId"}; the game's pay URL goes along with the item. */
    @Override
    public void onPay(String args) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(GDConfig.GD_PRO_ITEM_ID, JSON.parseObject(args).getString("itemId"));
        // The game's own pay URL goes along with the item.
        params.put("payUrl", Config.instance().PAY_URL);
        GDSDK.gamedreamerSinglePay(LostHelper.getActivity(), params, this);
    }

    @Override
    public void onPayResult(boolean state, int point) {
        // Both values reach Unity as strings in this order, for example
        // {"state":"true","point":"300"}.
        EventArgs result = new EventArgs();
        result.addEventData("state", String.valueOf(state));
        result.addEventData("point", String.valueOf(point));
        UnityPlayer.UnitySendMessage(LoginDelegate.UNITY_OBJECT, "OnPayResult", result.toJson());
    }
}
