package com.gd.sdk.dto;

/**
 * The game role the game saved for a user: its id, name and server.
 */
public class GDRoleIdInfo {
	private String roleId;
	private String roleName;
	/**
	 * Kept as text, like Server's servercode.
	 */
	private String serverCode;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerCode() {
		return serverCode;
	}

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}
}
