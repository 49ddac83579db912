package com.gd.sdk.listener;

import com.gd.sdk.dto.Server;

/**
 * Told the server that the server check gives.
 */
public interface GamedreamerCheckServerListener {
    /**
     * Only a server is passed; there is no separate failure callback.
     */
    void onCheckServer(Server server);
}
