package com.gd.sdk.dto;

/**
 * A Facebook friend.
 */
public class GDFBFriend {
}
