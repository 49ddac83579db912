/*
 * Runs a top-up flow for the tiantianzuan channel: it fetches the item list (405), creates a GD
 * order (801), reports a completed bill (802) and reports a missed payment (803). Each method
 * builds a body map and posts it with jsonRequest. The reply returns to jsonRequestHandle keyed by
 * request type and is written into the inherited map. The 802 branch reduces the reply to a JSON
 * string holding a point count and a success flag.
 */
package com.gd.platform.action;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.gd.core.GDPostBean;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dto.GDGpPayItem;
import com.gd.platform.pay.gp.Base64;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDLog;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.MD5;
import com.gd.sdk.dto.GDInfoUser;
import com.twm.pt.gamecashflow.model.BillItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GDTTZAction extends GDAction {
	public GDTTZAction(Context context) {
		super(context);
	}

	@Override
	public void jsonRequestHandle(JSONObject jsonObject, int requestType, int code, GDPostBean gdPostBean) {
		GDLog.log("");

		switch (requestType) {
		// On success, the data field is read as a string and parsed by fastjson into GDGpPayItem
		// objects; any other code leaves items unset.
		case 405:
			if (code == default_code) {
				String data = jsonObject.optString("data");
				List<GDGpPayItem> gditems = JSON.parseArray(data, GDGpPayItem.class);
				map.put("items", gditems);
			}
			break;

		case 801:
			// The order id is stored whatever the code is.
			String gdOrderId = jsonObject.optString("gdOrderid");
			map.put("gdOrderId", gdOrderId);
			break;
		case 802:
			// Success copies epoint into point with state true, and any other code gives point 0
			// with state false. For example, epoint 120 yields a result string with point 120 and
			// state true. optInt gives 0 when epoint is absent.
			Map<String, Object> backParams = new HashMap<String, Object>();
			map.put("code", code);

			if (code == default_code) {
				int point = jsonObject.optInt("epoint");
				backParams.put("point", point);
				backParams.put("state", true);
			} else {
				backParams.put("point", 0);
				backParams.put("state", false);
			}

			String result = JSON.toJSONString(backParams);
			map.put("result", result);
			break;
		}
	}

	@Override
	public void requestFailed(VolleyError volleyError, int requestType, GDPostBean gdPostBean) {
		GDLog.log("");
	}

	/**
	 * 获取天天钻充值包道具信息
	 * 
	 * @param servercode
	 * @param roleid
	 */
	public void getTTZItemList(String servercode, String roleid) {
		// Without a logged-in user the method returns without sending anything.
		GDInfoUser userInfo = GDAppInfo.getInstance().getUserInfo(context);
		if (userInfo == null)
			return;
		String sessionid = userInfo.getSessionid();
		String token = userInfo.getToken();
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		String language = GDAppInfo.getInstance().getLanguage(context);
		String timestamp = GDTimeUtil.getTimestamp();
		String version = GDAppInfo.getInstance().getVersion(context);
		String platform = GDAppInfo.getInstance().getPlatform(context);
		String comefrom = "android";
		String channel = "tiantianzuan";
		// The digest covers sessionid, token, gamecode, servercode, version, language, platform,
		// comefrom, channel, timestamp and LOGIN_KEY in that order; roleid is sent but not signed.
		String sign = MD5.getMD5(sessionid + token + gamecode + servercode + version + language + platform + comefrom
				+ channel + timestamp + GDConfig.LOGIN_KEY);
		HashMap<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("gamecode", gamecode);
		mapBody.put("sessionid", sessionid);
		mapBody.put("token", token);
		mapBody.put("language", language);
		mapBody.put("version", version);
		mapBody.put("servercode", servercode);
		mapBody.put("roleid", roleid);
		mapBody.put("platform", platform);
		mapBody.put("comefrom", comefrom);
		mapBody.put("channel", channel);
		mapBody.put("timestamp", timestamp);
		mapBody.put("signature", sign);

		if (mapBody != null) {
			GDPostBean bean = new GDPostBean(GDConfig.GD_GET_ITEM_LIST, 405, mapBody);
			jsonRequest(bean);
		}
	}

	/**
	 * 获取GD订单号
	 * 
	 * @param roleid
	 * @param servercode
	 * @param itemId
	 */
	public void getOrder(String roleid, String servercode, String itemId) {
		// Returns silently without user info; the 801 reply puts gdOrderId into the map.
		GDInfoUser userInfo = GDAppInfo.getInstance().getUserInfo(context);
		if (userInfo == null)
			return;
		String sessionid = userInfo.getSessionid();
		String token = userInfo.getToken();
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		String timestamp = GDTimeUtil.getTimestamp();
		String version = GDAppInfo.getInstance().getVersion(context);
		String platform = GDAppInfo.getInstance().getPlatform(context);
		String comefrom = "android";
		HashMap<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("gamecode", gamecode);
		mapBody.put("sessionid", sessionid);
		mapBody.put("token", token);
		mapBody.put("servercode", servercode);
		mapBody.put("roleid", roleid);
		mapBody.put("platform", platform);
		mapBody.put("comefrom", comefrom);
		mapBody.put("timestamp", timestamp);
		mapBody.put("itemid", itemId);
		GDPostBean bean = new GDPostBean(GDConfig.GD_TTZ_ORDER, 801, mapBody);
		jsonRequest(bean);
	}

	/**
	 * 充值返回给SDK接口
	 * 
	 * @param billitem
	 * @param servercode
	 */
	public void pay(BillItem billitem, String servercode) {
		// Copies the bill fields into a flat map, serialises it to JSON and Base64-encodes the
		// bytes, so the whole bill reaches the server as the single backParams field.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("contentId", billitem.getContentId());// 内容ID
		params.put("contentPrice", "" + billitem.getContentPrice());// 内容价格
		params.put("extraInfo", billitem.getExtraInfo());// 附加资讯
		params.put("paidPrice", "" + billitem.getPaidPrice());// 扣款钻石点数
		params.put("payType", billitem.getPayType());// 交易型态
		params.put("transNo", billitem.getTrans_no());// 天天钻交易编号
		params.put("userId", billitem.getUserId());// 天天钻内部使用者ID
		// backParams的值进行base64编码
		String backParams = Base64.encode(JSON.toJSONString(params).getBytes());
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		HashMap<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("gamecode", gamecode);
		mapBody.put("servercode", servercode);
		mapBody.put("backParams", backParams);
		// The bill's extra info is sent twice: inside backParams and again as gdOrderid.
		mapBody.put("gdOrderid", billitem.getExtraInfo());

		GDPostBean bean = new GDPostBean(GDConfig.GD_TTZ_PAY, 802, mapBody);
		jsonRequest(bean);
	}

	/**
	 * 返回失败给SDK
	 * 
	 * @param orderId
	 * @param servercode
	 */
	public void pay4miss(String orderId, String servercode) {
		// Posts as type 803, which has no branch in jsonRequestHandle, so its reply leaves the map
		// unchanged.
		GDInfoUser userInfo = GDAppInfo.getInstance().getUserInfo(context);
		if (userInfo == null)
			return;
		String sessionid = userInfo.getSessionid();
		String token = userInfo.getToken();
		String gamecode = GDAppInfo.getInstance().getGameCode(context);
		HashMap<String, String> mapBody = new HashMap<String, String>();
		mapBody.put("gamecode", gamecode);
		mapBody.put("sessionid", sessionid);
		mapBody.put("token", token);
		mapBody.put("servercode", servercode);
		mapBody.put("gdOrderid", orderId);
		GDPostBean bean = new GDPostBean(GDConfig.GD_TTZ_PAY4MISS, 803, mapBody);
		jsonRequest(bean);
	}
}
