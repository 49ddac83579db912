package com.gd.platform.pay.gp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Billing stand-in: a purchase as the store reports it, read from its purchase JSON, with the
 * signature that came with it.
 */
public class Purchase {
    private String orderId;
    private String sku;
    private int purchaseState;
    private String originalJson;
    private String signature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        orderId = o.optString("orderId");
        sku = o.optString("productId");
        purchaseState = o.optInt("purchaseState");
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
