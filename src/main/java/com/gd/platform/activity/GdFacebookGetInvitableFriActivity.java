/*
 * init parses the mode from the intent's JSON and fires one async Graph request. Everything else
 * happens in its callback, which builds the list, filters it, sends code 13 and closes. Invited
 * friends are looked up by the kept user id and server code, either of which may be null when
 * nothing is kept.
 */
package com.gd.platform.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.gd.core.GData;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dto.GDServerInfo;
import com.gd.platform.util.GDFacebookInviteFriendPreferences;
import com.gd.platform.view.GDBaseActivity;
import com.gd.sdk.dto.GDFBFriend;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.invite.GDGetFBFriendsMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * facebookGetFriList's screen: the signed-in Facebook account's friends, all or (no mode given)
 * those not yet invited on the user's server; code 13 with the list, empty when Facebook gives none.
 */
public class GdFacebookGetInvitableFriActivity extends GDBaseActivity {

	@Override
	public void init() {
		// When the mode comes back null it is not ALL, so the invited filter below runs.
		final GDGetFBFriendsMode mode = JSON.parseObject(getIntent().getStringExtra("PROXY_INTENT_DATA"), GDGetFBFriendsMode.class);
		new GraphRequest("me/friends", new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				List<GDFBFriend> friends = new ArrayList<GDFBFriend>();
				if (response.getJSONObject() != null) {
					// Only the response's data array is read; with no JSON object the list stays
					// empty rather than null.
					friends = JSON.parseArray(response.getJSONObject().optJSONArray("data").toString(), GDFBFriend.class);
				}
				if (mode != GDGetFBFriendsMode.ALL) {
					GDInfoUser user = GDAppInfo.getInstance().getUserInfo(getActivity());
					GDServerInfo server = GDAppInfo.getInstance().getServer(getActivity());
					Set<?> invited = new GDFacebookInviteFriendPreferences(getActivity()).getInvitedFriends(
							user == null ? null : user.getUserid(), server == null ? null : server.getServercode());
					// Removes through the iterator so the list can shrink while it is walked;
					// friends a, b, c with b invited leaves a, c.
					for (Iterator<GDFBFriend> it = friends.iterator(); it.hasNext();) {
						if (invited.contains(it.next().getId())) {
							it.remove();
						}
					}
				}
				handlerCallback(13, JSON.toJSONString(friends));
				getActivity().finish();
			}
		}).executeAsync();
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
