/*
 * Holds the fields GDServerInfo needs, minus the repair notice and the hot and new flags, plus the
 * owning user's id. GDAppInfo.getServer copies gamecode, servercode, port, address, status and
 * serverName from it into a new GDServerInfo.
 */
package com.gd.platform.dto;

/**
 * The server a user last chose, as GDUserServerRecordDb keeps it.
 */
public class GDUserServer {
	/**
	 * The id that GDAppInfo.getServer looks the record up by, through queryByUid, first in the
	 * app's own store and then on the SD card.
	 */
	private String userid;
	private String gamecode;
	private String servercode;
	private String port;
	private String address;
	/**
	 * Status is copied as is into the rebuilt GDServerInfo, where 1 means open.
	 */
	private int status;
	private String serverName;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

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

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
