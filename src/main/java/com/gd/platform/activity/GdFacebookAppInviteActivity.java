package com.gd.platform.activity;

import com.alibaba.fastjson.JSONObject;
import com.facebook.share.widget.GameRequestDialog;

/**
 * faceBookAppInvite's screen: a Facebook game request with the content's message to the friends
 * the user picks in the dialog (the content reads as an invite with no friends given); code 15 with
 * code (1 sent, 2 cancelled, -1 failed) and msg (the request's id, or why not).
 */
public class GdFacebookAppInviteActivity extends GdFacebookInviteFriendsActivity {

	@Override
	protected void report(int code, String msg, GameRequestDialog.Result sent) {
		JSONObject result = new JSONObject();
		result.put("code", code);
		result.put("msg", msg);
		handlerCallback(15, result.toJSONString());
		getActivity().finish();
	}
}
