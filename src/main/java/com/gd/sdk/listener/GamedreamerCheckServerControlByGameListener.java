package com.gd.sdk.listener;

import com.gd.sdk.dto.Server;

/**
 * Told whether the user's server passed the check, when the game handles the result itself.
 */
public interface GamedreamerCheckServerControlByGameListener {
    /**
     * Success gives the checked server; failure gives only a message, no server.
     */
    void onCheckServerSuccess(Server server);

    void onCheckServerFail(String failMsg);
}
