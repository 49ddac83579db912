/*
 * Keeps one JSON string under a fixed key in a private preferences file and reads back its
 * "gdOrderId" and "sv" fields as a map.
 */
package com.gd.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 游戏币购买信息
 */
public class GDDataSharedPreferences {

	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private String KEY = "coinDataMap";

	@SuppressWarnings("static-access")
	public GDDataSharedPreferences(Context context) {
		sp = context.getSharedPreferences("CoinDataMapFile", context.MODE_PRIVATE);
		editor = sp.edit();
	}

	public void save(String value) {
		editor.putString(KEY, value);
		editor.commit(); //提交修改
	}

	public Map<String, String> get() {
		// Returns null when nothing was saved, when the text isn't JSON, or when either field is
		// missing; a map with only one field is never returned.
		String data = sp.getString(KEY, null);
		Map<String, String> map = null;
		if (data == null) {
			map = null;
		} else {
			try {
				JSONObject json = new JSONObject(data);
				map = new HashMap<String, String>();
				map.put("gdOrderId", json.getString("gdOrderId"));
				map.put("sv", json.getString("sv"));
			} catch (Exception e) {
				e.printStackTrace();
				map = null;
			}
		}
		return map;
	}
}
