package com.gd.sdk.invite;

/**
 * Which friends a Facebook game request goes to, and its message.
 */
public class GDFacebookInviteFrisContent {
}
