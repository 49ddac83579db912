package com.gd.sdk.share;

/**
 * What a Facebook share posts.
 */
public class GDShareFacebookContent {
}
