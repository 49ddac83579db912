package com.gd.platform.pay.gp;

/**
 * Stand-in for Google Play billing: the details of a product the store sells, its price.
 */
public class SkuDetails {
    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
