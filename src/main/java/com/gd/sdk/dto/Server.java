/*
 * Holds one server's game code, server code, name, address, port, status and repair notice as
 * plain fields with getters and setters.
 */
package com.gd.sdk.dto;

/**
 * A game server handed to the game.
 */
public class Server {
	private String gamecode;
	private String servercode;
	private String servername;
	private String address;
	/**
	 * Kept as text, so a caller that needs a number must parse it.
	 */
	private String port;
	/**
	 * Zero until set; the string fields stay null until set.
	 */
	private int status;
	private String repairNoticeContext;

	public String getGamecode() {
		return gamecode;
	}

	public void setGamecode(String gamecode) {
		this.gamecode = gamecode;
	}

	public String getServercode() {
		return servercode;
	}

	public void setServercode(String servercode) {
		this.servercode = servercode;
	}

	public String getServername() {
		return servername;
	}

	public void setServername(String servername) {
		this.servername = servername;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRepairNoticeContext() {
		return repairNoticeContext;
	}

	public void setRepairNoticeContext(String repairNoticeContext) {
		this.repairNoticeContext = repairNoticeContext;
	}
}
