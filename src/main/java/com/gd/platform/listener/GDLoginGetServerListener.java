package com.gd.platform.listener;

import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;

/**
 * Told the logged-in user and the server it goes to.
 */
public interface GDLoginGetServerListener {
	/**
	 * Gets the same pair a GDLoginInfo holds, as two arguments.
	 */
	void onLoginGetServer(User user, Server server);
}
