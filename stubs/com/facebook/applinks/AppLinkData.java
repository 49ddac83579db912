package com.facebook.applinks;

import android.content.Context;

import com.facebook.FacebookSdk;

/**
 * Stand-in for the Facebook SDK's deferred app link: carries FacebookSdk.promotionCode, and there
 * is no link when none is set.
 */
public class AppLinkData {
    private final String promotionCode;

    private AppLinkData(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler handler) {
        final String code = FacebookSdk.promotionCode;
        FacebookSdk.answer(new Runnable() {
            @Override
            public void run() {
                handler.onDeferredAppLinkDataFetched(code == null ? null : new AppLinkData(code));
            }
        });
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
