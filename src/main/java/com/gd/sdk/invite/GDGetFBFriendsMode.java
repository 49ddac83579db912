package com.gd.sdk.invite;

/**
 * Which Facebook friends to ask for: all of them, or those the user has not yet invited on the
 * server (the deprecated call, which passes no mode, asks for these).
 */
public enum GDGetFBFriendsMode {
    /**
     * ALL includes friends already invited; INVITABLE leaves them out.
     */
    ALL, INVITABLE
}
