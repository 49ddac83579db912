package com.gd.sdk.listener;

import com.gd.sdk.dto.Server;

/**
 * Told the server the user chose from the server list.
 */
public interface GamedreamerServerListListener {
    /**
     * Gets only the chosen server, not the whole list.
     */
    void onServerList(Server server);
}
