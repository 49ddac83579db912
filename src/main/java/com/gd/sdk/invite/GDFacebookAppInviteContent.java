package com.gd.sdk.invite;

/**
 * What a Facebook app invite shows.
 */
public class GDFacebookAppInviteContent {
}
