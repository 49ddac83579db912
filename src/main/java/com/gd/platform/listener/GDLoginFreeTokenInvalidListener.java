package com.gd.platform.listener;

import java.util.HashMap;

/**
 * Told by GDLoginFreeAction when the server no longer knows the remembered session (code 2011),
 * with the remembered account's "userid" and "username".
 */
public interface GDLoginFreeTokenInvalidListener {
	/**
	 * Values arrive as Object, so the listener casts each key it reads.
	 */
	void onLoginFreeTokenInvalidListener(HashMap<String, Object> dataMap);
}
