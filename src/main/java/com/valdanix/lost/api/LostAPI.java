package com.valdanix.lost.api;

/**
 * Holds the login and pay delegates that BaseActivity registers and LostLogin and LostPay post to.
 */
public class LostAPI {
    /**
     * Both delegates are null until set, and a second set replaces the first.
     */
    private static LoginHandler loginHandler;
    private static PayHandler payHandler;

    public static void setLgoinDelegate(LoginHandler handler) {
        loginHandler = handler;
    }

    public static void setPayDelegate(PayHandler handler) {
        payHandler = handler;
    }

    public static LoginHandler getLoginHandler() {
        return loginHandler;
    }

    public static PayHandler getPayHandler() {
        return payHandler;
    }
}
