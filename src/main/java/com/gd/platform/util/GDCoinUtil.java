/*
 * Stores, lists, reads and deletes per-order records of Google Play purchases in GDCoinDb, keyed
 * by order ID. save copies the purchase fields into a map, adds the game-side order ID and "sv"
 * from one of three sources, and writes the map as AES-encoded JSON text. The other methods pass
 * straight through to a fresh GDCoinDb.
 */
package com.gd.platform.util;

import android.content.Context;
import android.text.TextUtils;

import com.gd.platform.db.GDCoinDb;
import com.gd.platform.dto.GDCoinStatus;
import com.gd.platform.pay.gp.Purchase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 游戏币操作类
 */
public class GDCoinUtil {

	/**
	 * 存储当前缓存的游戏币购买信息到本地
	 */
	public static void save(Context context, Purchase purchase, boolean isFormData, Map<String, String> cacheDataMap) {
		// A purchase without an order ID is dropped without any record, since the ID is the record
		// key.
		if(!TextUtils.isEmpty(purchase.getOrderId())){
			GDCoinDb efunfunCoinDb = new GDCoinDb(context);
			Map<String, String> mapData = new HashMap<String, String>();
			mapData.put("PurchaseState", "" + purchase.getPurchaseState());
			mapData.put("Sku", purchase.getSku());
			mapData.put("OrderId", purchase.getOrderId());
			mapData.put("OriginalJson", purchase.getOriginalJson());
			mapData.put("Signature", purchase.getSignature());
			// With isFormData the extra fields come from whatever GDDataSharedPreferences last
			// saved, not from this order.
			if (isFormData) {
				GDDataSharedPreferences efunfunDataSharedPreferences = new GDDataSharedPreferences(context);
				Map<String, String> mapFromData = efunfunDataSharedPreferences.get();
				if (mapFromData != null) {
					mapData.put("gdOrderId", mapFromData.get("gdOrderId"));
					mapData.put("sv", mapFromData.get("sv"));
				}
			} else {
				// An existing record for the same order is used instead of cacheDataMap; if that
				// record lacks "gdOrderId", neither field is added.
				GDCoinStatus efunfunCoinHistory = efunfunCoinDb.query(purchase.getOrderId());
				if (efunfunCoinHistory != null) {
					try {
						JSONObject datahistory = new JSONObject(efunfunCoinHistory.getStatusData());
						if (datahistory.has("gdOrderId")) {
							mapData.put("gdOrderId", datahistory.getString("gdOrderId"));
							// If "gdOrderId" is present but "sv" is not, getString throws after
							// gdOrderId was already put, so the record keeps gdOrderId without sv.
							mapData.put("sv", datahistory.getString("sv"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if(cacheDataMap != null){
					mapData.put("gdOrderId", cacheDataMap.get("gdOrderId"));
					mapData.put("sv", cacheDataMap.get("sv"));
				}
			}
			// A null value from the maps is kept as JSON null, so its key still appears in the
			// stored text.
			JSONObject json = new JSONObject(mapData);
			String statusData = AES.encode(json.toString());
			GDCoinStatus efunfunCoinStatus = new GDCoinStatus();
			efunfunCoinStatus.setStatusId(purchase.getOrderId());
			efunfunCoinStatus.setStatusData(statusData);
			// The whole record is AES-encoded before saving; GDCoinDb decodes it when it is read
			// back.
			efunfunCoinDb.save(efunfunCoinStatus);
		}
	}

	/**
	 * 获取全部游戏币购买信息
	 */
	public static List<GDCoinStatus> get(Context context) {
		GDCoinDb efunfunCoinDb = new GDCoinDb(context);
		return efunfunCoinDb.query();
	}

	/**
	 * 获取指定订单ID游戏币购买信息
	 */
	public static GDCoinStatus get(Context context, String orderId) {
		GDCoinDb efunfunCoinDb = new GDCoinDb(context);
		return efunfunCoinDb.query(orderId);
	}

	/**
	 * 移除指定订单游戏币购买信息
	 */
	public static void remove(Context context, String orderId) {
		GDCoinDb efunfunCoinDb = new GDCoinDb(context);
		efunfunCoinDb.delete(orderId);
	}

}
