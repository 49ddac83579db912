/*
 * Fetches the game's server list and saves a chosen server through signed POST requests, then
 * shapes the list reply into data for a server picker. getServiceList posts request type 403 and
 * saveServer posts type 411, and jsonRequestHandle tells the replies apart by that type. A
 * successful 403 reply fills the map from getMap() with the full list, the nearest-server history
 * and a list of scopes. The scopes start with a recommended one built from the last two servers,
 * followed by one scope per block of ten servers, highest block first. Failures only print the
 * stack trace.
 */
package com.gd.platform.action;

import android.content.Context;

import com.android.volley.VolleyError;
import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dto.GDAppoitServer;
import com.gd.platform.dto.GDServerInfo;
import com.gd.platform.dto.GDServerListInfo;
import com.gd.platform.dto.GDServiceScopeInfo;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.MD5;
import com.gd.utils.ResLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GDServiceAction extends GDAction {

	public GDServiceAction(Context context) {
		super(context);
	}

	@Override
	public void requestBefore() {
	}

	/**
	 * Each reply first resets code, msg and isFinish in the shared result map, so msg stays null
	 * unless a branch sets it; this method never sets isFinish to anything but false.
	 */
	@Override
	public void jsonRequestHandle(JSONObject jsonObject, int requestType, int code, GDPostBean gdPostBean) {

		Map<String, Object> map = getMap();
		map.put("code", code);
		map.put("msg", null);
		map.put("isFinish", false);

		switch (requestType) {
		case 403:
			switch (code) {
			case default_code:
				// A missing data object and an empty server list both end with the gd_server_no
				// message. The break leaves the inner switch before list, histories or scopes are
				// put.
				if (((GDServerListInfo) gdPostBean.getObj()).getData() == null) {
					map.put("msg", getString("gd_server_no"));
					break;
				}
				if (((GDServerListInfo) gdPostBean.getObj()).getData().getServerList() == null
						|| ((GDServerListInfo) gdPostBean.getObj()).getData().getServerList().size() == 0) {
					map.put("msg", getString("gd_server_no"));
					break;
				}

				ArrayList<GDServerInfo> list = ((GDServerListInfo) gdPostBean.getObj()).getData().getServerList();
				map.put("list", list);

				// 新区及热门服务器列表
				ArrayList<GDServerInfo> recommentedList = getRecommentedList(list);
				ArrayList<GDServerInfo> histories = ((GDServerListInfo) gdPostBean.getObj()).getData()
						.getNearestServerList();
				map.put("histories", histories);

				// 开始生成按照区间数据
				ArrayList<GDServiceScopeInfo> scopes = new ArrayList<GDServiceScopeInfo>();
				// The recommended scope always comes first in scopes and passes true, true; every
				// range scope after it passes false, false.
				GDServiceScopeInfo scope = new GDServiceScopeInfo(getString("gd_service_recommend"), true, true,
						recommentedList);
				scopes.add(scope);

				// 每10个服务器一个区间，最新的区间在前
				int serviceSize = list.size();
				int scopeSize = 0;
				// Counts ten-server ranges, rounding up: 23 servers give 23/10 + 1 = 3 ranges, and
				// 20 servers give exactly 2.
				if (serviceSize % 10 == 0) {
					scopeSize = serviceSize / 10;
				} else {
					scopeSize = (serviceSize / 10) + 1;
				}

				// Walks the ranges from highest to lowest. With 23 servers, i=3 takes indexes
				// 20..22 because end is the list size and the last range may be short, i=2 takes
				// 10..19, and i=1 takes 0..9.
				for (int i = scopeSize; i > 0; i--) {
					int end;
					if (i == scopeSize)
						end = serviceSize;
					else
						end = i * 10;
					// subList returns a view backed by list, not a copy.
					List<GDServerInfo> serviceInfoList = list.subList(i * 10 - 10, end);

					String scopeName;
					// en_US labels join gd_server, i-1, gd_service_1, i and gd_zero; other
					// languages join i-1, gd_service_1, i and gd_service_0. For i=3 the numbers
					// are 2 and 3.
					if (GDAppInfo.getInstance().getLanguage(context).equals("en_US"))
						scopeName = new StringBuffer(getString("gd_server")).append("" + (i - 1))
								.append(getString("gd_service_1")).append("" + i).append(getString("gd_zero"))
								.toString();
					else
						scopeName = new StringBuffer("" + (i - 1)).append(getString("gd_service_1")).append("" + i)
								.append(getString("gd_service_0")).toString();

					GDServiceScopeInfo scope_i = new GDServiceScopeInfo(scopeName, false, false, serviceInfoList);
					Collections.reverse(scope_i.getServiceInfoList());
					scopes.add(scope_i);
				}

				map.put("scopes", scopes);
				break;
			case 1001:
				map.put("msg", ((GDServerListInfo) gdPostBean.getObj()).getMessage());
				break;
			}
			break;

		case 411:
			if (code == 1001) {
				((GDAppoitServer) gdPostBean.getObj()).getData();
			}
			break;
		}
	}

	/**
	 * Copies entries field by field into new GDServerInfo objects, leaving the originals' last two
	 * flags untouched. The last element becomes newServer with flags false, true. If there are two
	 * or more, the one before it follows as hotServer with flags true, false.
	 */
	private ArrayList<GDServerInfo> getRecommentedList(ArrayList<GDServerInfo> list) {
		ArrayList<GDServerInfo> recommentedList = new ArrayList<GDServerInfo>();
		int listSize = list.size();
		if (listSize == 1) {
			GDServerInfo newest = list.get(listSize - 1);
			GDServerInfo newServer = new GDServerInfo(newest.getGamecode(), newest.getServercode(), newest.getPort(),
					newest.getAddress(), newest.getStatus(), newest.getServerName(), newest.getRepairNoticeContext(),
					false, true);
			recommentedList.add(newServer);
		} else if (listSize >= 2) {
			GDServerInfo newest = list.get(listSize - 1);
			GDServerInfo newServer = new GDServerInfo(newest.getGamecode(), newest.getServercode(), newest.getPort(),
					newest.getAddress(), newest.getStatus(), newest.getServerName(), newest.getRepairNoticeContext(),
					false, true);
			recommentedList.add(newServer);
			GDServerInfo older = list.get(listSize - 2);
			GDServerInfo hotServer = new GDServerInfo(older.getGamecode(), older.getServercode(), older.getPort(),
					older.getAddress(), older.getStatus(), older.getServerName(), older.getRepairNoticeContext(),
					true, false);
			recommentedList.add(hotServer);
		}
		return recommentedList;
	}

	private void setNewAndHotServer(ArrayList list, boolean isCommented) {
	}

	@Override
	public void requestFailed(VolleyError error, int requestType, GDPostBean gdPostBean) {
		error.printStackTrace();
	}

	/**
	 * The MD5 input is sessionid, token, gamecode, platform, comefrom, language, version,
	 * timestamp and LOGIN_KEY, in that order. This order differs from the body map, and changing
	 * either the fields or their order changes the digest.
	 */
	public void getServiceList() {
		HashMap<String, String> requestBodyMap = new HashMap<String, String>();
		GDAppInfo sdk = GDAppInfo.getInstance();

		String sessionid = sdk.getUserInfo(context).getSessionid();
		String token = sdk.getUserInfo(context).getToken();
		String gamecode = sdk.getGameCode(context);
		String platform = GDAppInfo.getInstance().getPlatform(context);
		String comefrom = "android";
		String language = sdk.getLanguage(context);
		String timestamp = GDTimeUtil.getTimestamp();
		String version = GDAppInfo.getInstance().getVersion(context);

		requestBodyMap.put("sessionid", sessionid);
		requestBodyMap.put("token", token);
		requestBodyMap.put("gamecode", gamecode);
		requestBodyMap.put("language", language);
		requestBodyMap.put("version", version);
		requestBodyMap.put("platform", platform);
		requestBodyMap.put("comefrom", comefrom);
		requestBodyMap.put("timestamp", timestamp);

		String sign = new StringBuffer(sessionid).append(token).append(gamecode).append(platform).append(comefrom)
				.append(language).append(version).append(timestamp).append(GDConfig.LOGIN_KEY).toString();
		requestBodyMap.put("signature", MD5.getMD5(sign));

		// Type 403 sends the reply to the server-list branch, which reads gdPostBean.getObj() as
		// GDServerListInfo.
		GDPostBean gdPostBean = new GDPostBean(GDConfig.GET_SERVICE_LIST, 403, requestBodyMap,
				GDServerListInfo.class);
		gdPostBean.setShowLoading(false);
		jsonRequest(gdPostBean);
	}

	/**
	 * Posts the chosen server as type 411 and signs the same string getServiceList builds, so
	 * servercode travels in the body but is not signed.
	 */
	public void saveServer(String servercode) {
		HashMap<String, String> requestBodyMap = new HashMap<String, String>();
		GDAppInfo sdk = GDAppInfo.getInstance();

		String sessionid = sdk.getUserInfo(context).getSessionid();
		String token = sdk.getUserInfo(context).getToken();
		String gamecode = sdk.getGameCode(context);
		String language = sdk.getLanguage(context);
		String version = GDAppInfo.getInstance().getVersion(context);
		String platform = GDAppInfo.getInstance().getPlatform(context);
		String comefrom = "android";
		String timestamp = GDTimeUtil.getTimestamp();

		requestBodyMap.put("sessionid", sessionid);
		requestBodyMap.put("token", token);
		requestBodyMap.put("gamecode", gamecode);
		requestBodyMap.put("language", language);
		requestBodyMap.put("version", version);
		requestBodyMap.put("servercode", servercode);
		requestBodyMap.put("platform", platform);
		requestBodyMap.put("comefrom", comefrom);
		requestBodyMap.put("timestamp", timestamp);

		String sign = new StringBuffer(sessionid).append(token).append(gamecode).append(platform).append(comefrom)
				.append(language).append(version).append(timestamp).append(GDConfig.LOGIN_KEY).toString();
		requestBodyMap.put("signature", MD5.getMD5(sign));

		GDPostBean gdPostBean = new GDPostBean(GDConfig.SAVE_SERVER, 411, requestBodyMap);
		gdPostBean.setHandlerService(false);
		gdPostBean.setShowLoading(false);
		jsonRequest(gdPostBean);
	}

	/**
	 * Looks up a string resource by name through ResLoader; every message and range label in this
	 * class goes through it.
	 */
	public String getString(String key) {
		return ResLoader.getString(context, key);
	}
}
