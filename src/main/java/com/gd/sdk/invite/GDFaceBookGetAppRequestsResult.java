package com.gd.sdk.invite;

/**
 * The Facebook app requests the user received.
 */
public class GDFaceBookGetAppRequestsResult {
}
