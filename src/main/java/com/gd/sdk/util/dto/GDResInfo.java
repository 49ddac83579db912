package com.gd.sdk.util.dto;

import com.gd.sdk.util.GDPluginParams;

/**
 * What the host tells a plugin screen: the plugin's params, and the texts of the host's error
 * dialog.
 */
public class GDResInfo extends GDPluginParams {
	/**
	 * Filled from gd_sdk_error and gd_confirm, and null when either string is missing.
	 */
	private String gdSdkError;
	private String gdOk;

	public String getGdSdkError() {
		return gdSdkError;
	}

	public void setGdSdkError(String gdSdkError) {
		this.gdSdkError = gdSdkError;
	}

	public String getGdOk() {
		return gdOk;
	}

	public void setGdOk(String gdOk) {
		this.gdOk = gdOk;
	}
}
