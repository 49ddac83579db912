package com.valdanix.lost.api;

/**
 * What LostPay posts to: readying pay for a role, and a purchase; args is the game's JSON.
 */
public interface PayHandler {
    /**
     * PayDelegate reads roleId, roleName, roleLevel and serverCode from args.
     */
    void onInitPay(String args);

    void onPay(String args);
}
