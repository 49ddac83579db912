package com.gd.sdk.dto;

/**
 * A login result: the user and the server chosen.
 */
public class GDLoginInfo {
	/**
	 * Either field may be null until set.
	 */
	private User user;
	private Server server;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Server getServer() {
		return server;
	}

	public void setServer(Server server) {
		this.server = server;
	}
}
