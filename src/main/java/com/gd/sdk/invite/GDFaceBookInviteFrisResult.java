package com.gd.sdk.invite;

/**
 * The result of a Facebook game request to friends.
 */
public class GDFaceBookInviteFrisResult {
}
