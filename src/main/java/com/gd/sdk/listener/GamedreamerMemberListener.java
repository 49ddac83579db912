package com.gd.sdk.listener;

/**
 * Listener of the member center, which reports nothing back.
 */
public interface GamedreamerMemberListener {

}
