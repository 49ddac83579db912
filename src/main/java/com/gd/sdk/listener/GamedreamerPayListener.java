package com.gd.sdk.listener;

/**
 * Told whether a pay succeeded and the points it gave.
 */
public interface GamedreamerPayListener {
    /**
     * state is true on success; point is the number of points the pay gave.
     */
    void onPayResult(boolean state, int point);
}
