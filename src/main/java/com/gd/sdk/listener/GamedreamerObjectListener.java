package com.gd.sdk.listener;

/**
 * Listener of a platform screen opened by name, which reports nothing back.
 */
public interface GamedreamerObjectListener {

}
