/*
 * Holds one server's details, read and written only through getters and setters. The no-arg
 * constructor and setters let a bean-style JSON reader fill it. The full constructor is what
 * GDAppInfo.getServer uses to rebuild a stored choice, passing no repair notice and false for both
 * hot and new.
 */
package com.gd.platform.dto;

/**
 * A game server as the server list gives it; status 1 is open. Hot and new mark the recommended ones.
 */
public class GDServerInfo {
	private String gamecode;
	private String servercode;
	/**
	 * Port is kept as a String, exactly as received, and is never parsed into a number.
	 */
	private String port;
	private String address;
	/**
	 * Status is 0 when the answer leaves it out, and 0 does not mean open.
	 */
	private int status;
	private String serverName;
	private String repairNoticeContext;
	private boolean hot;
	/**
	 * The trailing underscore exists because new is a reserved word. Its accessors are isNew and
	 * setNew, so a bean-based mapper sees the property as new.
	 */
	private boolean new_;

	public GDServerInfo() {
	}

	/**
	 * The argument order matters: repairNoticeContext comes before hot and new. Because the two
	 * booleans sit side by side, swapping them still compiles.
	 */
	public GDServerInfo(String gamecode, String servercode, String port, String address, int status, String serverName,
			String repairNoticeContext, boolean hot, boolean new_) {
		this.gamecode = gamecode;
		this.servercode = servercode;
		this.port = port;
		this.address = address;
		this.status = status;
		this.serverName = serverName;
		this.repairNoticeContext = repairNoticeContext;
		this.hot = hot;
		this.new_ = new_;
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

	public String getRepairNoticeContext() {
		return repairNoticeContext;
	}

	public void setRepairNoticeContext(String repairNoticeContext) {
		this.repairNoticeContext = repairNoticeContext;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public boolean isNew() {
		return new_;
	}

	public void setNew(boolean new_) {
		this.new_ = new_;
	}
}
