package com.gd.sdk.listener;

/**
 * Told the promotion code of the deferred Facebook app link.
 */
public interface FacebookGetPromotionDetailsCodeListener {
    /**
     * The code is handed on as a plain, unparsed string.
     */
    void onResult(String promotionCode);
}
