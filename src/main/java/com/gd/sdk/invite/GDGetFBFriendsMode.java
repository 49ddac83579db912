package com.gd.sdk.invite;

/**
 * Which Facebook friends to ask for.
 */
public enum GDGetFBFriendsMode {
}
