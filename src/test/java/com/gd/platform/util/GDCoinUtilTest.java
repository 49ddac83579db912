/*
 * Checks how GDCoinUtil keeps Google Play purchases by order id, and where each kept entry's GD
 * order fields come from. The flag passed to save picks the source: true reads
 * GDDataSharedPreferences, false reads the given map. purchase builds a Purchase for item gem60
 * with the given order id and signature sig.
 */
package com.gd.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.gd.platform.dto.GDCoinStatus;
import com.gd.platform.pay.gp.Purchase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GDCoinUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Purchase purchase(String orderId) throws Exception {
        return new Purchase("{\"orderId\":\"" + orderId + "\",\"productId\":\"gem60\",\"purchaseState\":0}", "sig");
    }

    @Test
    public void keepsAnOrderWithTheSavedPreferences() throws Exception {
        new GDDataSharedPreferences(context).save("{\"gdOrderId\":\"GD1\",\"sv\":\"S1\"}");
        // With true, the saved preferences are merged into the entry next to the purchase's Sku
        // and Signature.
        GDCoinUtil.save(context, purchase("GPA.1"), true, null);

        GDCoinStatus kept = GDCoinUtil.get(context, "GPA.1");
        JSONObject data = new JSONObject(kept.getStatusData());
        assertEquals("GD1", data.getString("gdOrderId"));
        assertEquals("S1", data.getString("sv"));
        assertEquals("gem60", data.getString("Sku"));
        assertEquals("sig", data.getString("Signature"));

        GDCoinUtil.remove(context, "GPA.1");
        assertNull(GDCoinUtil.get(context, "GPA.1"));
    }

    @Test
    public void keepsAnOrderWithoutPreferencesFromItsHistoryOrTheCache() throws Exception {
        GDCoinUtil.save(context, purchase("GPA.2"), true, null);
        // With true and nothing saved in the preferences, the entry has no gdOrderId.
        assertFalse(new JSONObject(GDCoinUtil.get(context, "GPA.2").getStatusData()).has("gdOrderId"));

        Map<String, String> cache = new HashMap<String, String>();
        cache.put("gdOrderId", "GD3");
        cache.put("sv", "S3");
        GDCoinUtil.save(context, purchase("GPA.3"), false, cache);
        cache.put("gdOrderId", "ignored");
        // The repeat save of GPA.3 keeps the first data, GD3, and drops "ignored".
        GDCoinUtil.save(context, purchase("GPA.3"), false, cache);

        assertEquals(2, GDCoinUtil.get(context).size());
        // Entries list newest first: GPA.3 comes before GPA.2.
        assertEquals("GPA.3", GDCoinUtil.get(context).get(0).getStatusId());
        assertEquals("GD3", new JSONObject(GDCoinUtil.get(context, "GPA.3").getStatusData()).getString("gdOrderId"));
        // A purchase with no order id is not kept, so the count stays 2.
        GDCoinUtil.save(context, new Purchase("{}", "sig"), false, cache);
        assertEquals(2, GDCoinUtil.get(context).size());
    }
}
