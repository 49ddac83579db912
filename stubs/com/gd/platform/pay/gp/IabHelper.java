package com.gd.platform.pay.gp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play billing's in-app billing helper: setup, the store's product details,
 * purchase flows and the owned purchases, each answered on the main looper. It answers unpaid: a
 * purchase flow ends with a signed purchase that is not paid (purchaseState 1), which the GD server
 * refuses, and the inventory holds no purchase. Only a test's own call, payNextPurchase(), has the
 * user pay the next flow; that purchase is paid (sign gives the signature the GD server checks) and
 * stays owned until it is consumed.
 */
public class IabHelper {
    private static final String SIGN_KEY = "billing-stand-in";
    /** The products the store sells, with their prices. */
    private static final Map<String, String> PRICES = new LinkedHashMap<String, String>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
    private static boolean payNext;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    static {
        PRICES.put("gp.gold60", "US$0.99");
        PRICES.put("gp.gold300", "US$4.99");
        PRICES.put("gp.gold980", "US$14.99");
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public IabHelper(Context context) {
        this.context = context;
    }

    /** Test only: the user pays the next purchase flow instead of leaving it. */
    public static void payNextPurchase() {
        payNext = true;
    }

    /** The signature the store gives purchase data. */
    public static String sign(String purchaseData) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(purchaseData.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
            }
        });
    }

    /**
     * Answers the listener directly, whereas the sample helper starts Play's purchase intent and
     * reports only through handleActivityResult.
     */
    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, final String developerPayload) {
        final boolean paid = payNext;
        payNext = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String data = new JSONObject().put("orderId", "GPA." + UUID.randomUUID())
                            .put("packageName", context.getPackageName()).put("productId", sku).put("purchaseState", paid ? 0 : 1)
                            .put("developerPayload", developerPayload).toString();
                    Purchase purchase = new Purchase(data, sign(data));
                    if (paid) {
                        owned.put(purchase.getOrderId(), purchase);
                    }
                    listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** The owned purchases, and with querySkuDetails the details of those of moreSkus the store sells. */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        inventory.purchases.addAll(owned.values());
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                if (PRICES.containsKey(sku)) {
                    inventory.details.put(sku, new SkuDetails(PRICES.get(sku)));
                }
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
            }
        });
    }

    /** The purchase is used up: it is no longer owned, and its product can be bought again. */
    public void consumeAsync(Purchase purchase) {
        owned.remove(purchase.getOrderId());
    }

    /** The stand-in's flows answer without an activity result, so none is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Nothing is bound, so nothing is released. */
    public void dispose() {
    }
}
