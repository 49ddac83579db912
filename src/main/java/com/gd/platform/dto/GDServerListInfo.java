/*
 * Mirrors an answer shaped as {code, message, data: {serverList, nearestServerList}}, read and
 * written only through getters and setters. The nested Data class carries the two server lists.
 */
package com.gd.platform.dto;

import java.util.ArrayList;

/**
 * The server-list answer: every server, oldest first, and the servers the user last entered.
 */
public class GDServerListInfo {
	private int code;
	private String message;
	private Data data;

	/**
	 * Data is static so it can be created without an outer instance, which a reflective JSON
	 * reader needs.
	 */
	public static class Data {
		/**
		 * Nothing initialises either list, so each stays null when the answer leaves that field
		 * out.
		 */
		private ArrayList<GDServerInfo> serverList;
		private ArrayList<GDServerInfo> nearestServerList;

		public ArrayList<GDServerInfo> getServerList() {
			return serverList;
		}

		public void setServerList(ArrayList<GDServerInfo> serverList) {
			this.serverList = serverList;
		}

		public ArrayList<GDServerInfo> getNearestServerList() {
			return nearestServerList;
		}

		public void setNearestServerList(ArrayList<GDServerInfo> nearestServerList) {
			this.nearestServerList = nearestServerList;
		}
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}
}
