/*
 * Integer codes for submit types: create role, enter game, level up.
 */
package com.valdanix.lost.sdkbase;

public class SubmitType {

	public static final int CREATE_ROLE = 1;
	public static final int ENTER_GAME = 2;
	public static final int LEVELUP = 3;
}
