package com.gd.sdk.listener;

import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;

/**
 * Told the user and the server when a login ends.
 */
public interface GamedreamerLoginListener {
    /**
     * The user and the server arrive together as one login's outcome.
     */
    void onLogin(User user, Server server);
}
