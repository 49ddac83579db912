package com.gd.platform.pay.gp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play billing: what an inventory query found, the owned purchases and the
 * product details asked for.
 */
public class Inventory {
    final List<Purchase> purchases = new ArrayList<Purchase>();
    final Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();

    public List<Purchase> getAllPurchases() {
        return purchases;
    }

    /** The product's details, or null when the store does not sell it. */
    public SkuDetails getSkuDetails(String sku) {
        return details.get(sku);
    }
}
