package com.gd.sdk.listener;

import com.gd.sdk.invite.GDFaceBookGetAppRequestsResult;

/**
 * Told the Facebook app requests the user received.
 */
public interface FacebookGetAppRequestsFromBeanListener {
    /**
     * Check result.getCode() first; data holds the requests only when it is 1.
     */
    void onResult(GDFaceBookGetAppRequestsResult result);
}
