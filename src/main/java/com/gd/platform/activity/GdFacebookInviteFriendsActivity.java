/*
 * init builds a game-request dialog, registers a callback on a fresh CallbackManager and shows the
 * content. The dialog's answer comes back through onActivityResult, which must pass it to that
 * manager for any callback to run. Each of the three outcomes ends in report, which subclasses
 * override to change the callback shape; this report sends 14 and closes. The invited set is read,
 * added to and written back under the same user id and server code.
 */
package com.gd.platform.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.gd.core.GData;
import com.gd.platform.action.GDEventAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventType;
import com.gd.platform.dto.GDServerInfo;
import com.gd.platform.util.GDFacebookInviteFriendPreferences;
import com.gd.platform.view.GDBaseActivity;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.invite.GDFaceBookInviteFrisResult;
import com.gd.sdk.invite.GDFacebookInviteFrisContent;

import java.util.Set;

/**
 * gamederamerFacebookInviteWithFriends's screen: a Facebook game request with the content's
 * message to its friends, who are then kept as invited for the user and server; code 14 with the
 * result (1 sent, 2 cancelled, -1 failed).
 */
public class GdFacebookInviteFriendsActivity extends GDBaseActivity {
	private CallbackManager callbackManager;

	@Override
	public void init() {
		GDFacebookInviteFrisContent content = JSON.parseObject(getIntent().getStringExtra("PROXY_INTENT_DATA"), GDFacebookInviteFrisContent.class);
		// Created before registerCallback and kept in the field, because onActivityResult hands
		// the dialog's result to this same manager.
		callbackManager = CallbackManager.Factory.create();
		GameRequestDialog dialog = new GameRequestDialog(getActivity());
		dialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				GDInfoUser user = GDAppInfo.getInstance().getUserInfo(getActivity());
				GDServerInfo server = GDAppInfo.getInstance().getServer(getActivity());
				String uid = user == null ? null : user.getUserid();
				String serverCode = server == null ? null : server.getServercode();
				GDFacebookInviteFriendPreferences preferences = new GDFacebookInviteFriendPreferences(getActivity());
				@SuppressWarnings("unchecked")
				Set<String> invited = preferences.getInvitedFriends(uid, serverCode);
				// Merges the new recipients into what was already kept, so repeated invites add
				// up; a friend invited twice is held once in the set.
				invited.addAll(result.getRequestRecipients());
				preferences.setInvitedFriend(uid, serverCode, invited);
				// The invite event is logged only on success, before the report closes the screen.
				new GDEventAction(getActivity()).handlerLogEvent(GDEventType.GD_EVENT_TYPE_FB_INVITE, null);
				report(1, result.getRequestId(), result);
			}

			@Override
			public void onCancel() {
				report(2, "cancel", null);
			}

			@Override
			public void onError(FacebookException error) {
				report(-1, error.getMessage(), null);
			}
		});
		// Both the message and the recipients come from the parsed content.
		dialog.show(new GameRequestContent.Builder().setMessage(content.getMessage()).setRecipients(content.getFriendIds()).build());
	}

	/** Reports code 14 with the code and, when sent, the request's id and friends. */
	protected void report(int code, String msg, GameRequestDialog.Result sent) {
		GDFaceBookInviteFrisResult result = new GDFaceBookInviteFrisResult();
		result.setCode(code);
		// Cancel and error pass no result, so their JSON carries only the code; msg is not used
		// here, only by overriding reports.
		if (sent != null) {
			result.setRequestId(sent.getRequestId());
			result.setFriendIds(sent.getRequestRecipients());
		}
		handlerCallback(14, JSON.toJSONString(result));
		getActivity().finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this hand-off the FacebookCallback above never runs, and the screen neither
		// reports nor closes.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void bindListener() {
	}

	@Override
	public void requestSuccess(GData resData) {
	}

	@Override
	public void requestFail(GData resData) {
	}

	@Override
	public void onClick(View v) {
	}
}
