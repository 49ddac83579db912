package com.gd.platform.dto;

/**
 * The guest-login answer: the third-party login's fields, and the guest's shown id and password.
 */
public class GDTourLogin extends GDThirdLogin {
	/**
	 * Only the guest's fields are added; code, user and bound accounts come from GDThirdLogin.
	 */
	private String showid;
	private String randomPwd;

	public String getShowid() {
		return showid;
	}

	public void setShowid(String showid) {
		this.showid = showid;
	}

	public String getRandomPwd() {
		return randomPwd;
	}

	public void setRandomPwd(String randomPwd) {
		this.randomPwd = randomPwd;
	}
}
