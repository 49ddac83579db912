package com.gd.platform.dto;

/**
 * One kept purchase: its order id and its data (stored encoded, read back decoded).
 */
public class GDCoinStatus {
	private String statusId;
	/**
	 * The same field holds the encoded form while stored and the decoded form once read.
	 */
	private String statusData;

	public String getStatusId() {
		return statusId;
	}

	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}

	public String getStatusData() {
		return statusData;
	}

	public void setStatusData(String statusData) {
		this.statusData = statusData;
	}
}
