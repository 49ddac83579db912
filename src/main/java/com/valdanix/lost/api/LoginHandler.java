package com.valdanix.lost.api;

/**
 * What LostLogin posts to: the game's login request, and the game server's answer to it.
 */
public interface LoginHandler {
    void onLogin(EventArgs args);

    /**
     * LoginDelegate forwards these args to Unity as OnAuthResult.
     */
    void onAuthResult(EventArgs args);
}
