/*
 * Persists, per user and server, the set of friends already invited on Facebook, in a private
 * preferences file keyed by uid followed by serverCode.
 */
package com.gd.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class GDFacebookInviteFriendPreferences {
	private String FILE_NAME = "gd_fb_invite_sp";
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor editor;

	@SuppressWarnings("static-access")
	public GDFacebookInviteFriendPreferences(Context context) {
		mSharedPreferences = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
		editor = mSharedPreferences.edit();
	}

	@SuppressWarnings({ "static-access", "unchecked" })
	public Set getInvitedFriends(String uid, String serverCode) {
		Set<String> invitedFriendsSet = mSharedPreferences.getStringSet(uid+serverCode, new HashSet<String>());
		// Copied because the set from getStringSet must not be changed in place.
		return new HashSet(invitedFriendsSet);
	}

	public boolean setInvitedFriend(String uid, String serverCode, Set<String> invitedFriendSet) {
		editor.putStringSet(uid+serverCode, invitedFriendSet);
		// commit writes synchronously and returns false if storing failed.
		return editor.commit();
	}
}
