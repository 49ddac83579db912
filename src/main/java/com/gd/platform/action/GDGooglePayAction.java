package com.gd.platform.action;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.gd.core.GDPostBean;
import com.gd.core.GData;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dto.GDGpPayItem;
import com.gd.platform.pay.gp.IabHelper;
import com.gd.platform.pay.gp.IabResult;
import com.gd.platform.pay.gp.Inventory;
import com.gd.platform.pay.gp.Purchase;
import com.gd.platform.pay.gp.SkuDetails;
import com.gd.platform.util.GDCoinUtil;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDDataSharedPreferences;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.util.MD5;
import com.gd.sdk.dto.GDInfoUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play pay: the GD item list (405), the Play details of its items (406), a purchase (the GD
 * order 703, then Play's purchase flow), the GD server's check of a purchase (704), which GDCoinUtil
 * keeps until the server confirms it, and the purchases Play still holds (707).
 */
public class GDGooglePayAction extends GDAction {
	/**
	 * The request code Play's purchase screen returns with.
	 */
	private static final int PURCHASE_REQUEST = 10001;
	private Activity activity;
	private IabHelper mHelper;
	private GetGpItemListener listener;
	private List<GDGpPayItem> gpItems;

	/** A pay screen, told when the purchases Play holds are handed over and the items can be got. */
	public interface GetGpItemListener {
		void onGetItem();
	}

	public GDGooglePayAction(Context context) {
		super(context);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setmHelper(IabHelper mHelper) {
		this.mHelper = mHelper;
	}

	/** Told when the query of the purchases Play holds has ended and its loading is cancelled. */
	public void setOnCancelLoadingListener(GetGpItemListener listener) {
		this.listener = listener;
	}

	public boolean isGooglePlayServiceAvailable(Context context) {
		try {
			// Google Play services count as present when their package is installed; version and
			// state are not checked.
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void jsonRequestHandle(JSONObject jsonObject, int requestType, int code, GDPostBean gdPostBean) {
		switch (requestType) {
		case 405:
			if (code == default_code) {
				map.put("items", JSON.parseArray(jsonObject.optString("data"), GDGpPayItem.class));
			}
			break;
		case 703:
			if (code == default_code) {
				// After a successful GD order, Play's flow starts with the GD order id and the
				// values set in launchPurchaseFlow.
				launchPlayFlow(jsonObject.optString("gdOrderid"), gdPostBean.getData());
			}
			break;
		case 704:
			Map<String, Object> backParams = new HashMap<String, Object>();
			map.put("code", code);
			// Every 704 bean comes from check(), which always sets data, so getData is never null
			// here.
			map.put("isShowToast", gdPostBean.getData().get("isShowToast"));
			if (code == default_code) {
				backParams.put("point", jsonObject.optInt("epoint"));
				backParams.put("state", true);
				Purchase purchase = (Purchase) gdPostBean.getData().get("purchase");
				// The purchase is removed from GDCoinUtil and consumed only once the server
				// confirms it. After any other code it stays kept and unconsumed, so it can be
				// sent again.
				GDCoinUtil.remove(context, purchase.getOrderId());
				mHelper.consumeAsync(purchase);
			} else {
				backParams.put("point", 0);
				backParams.put("state", false);
			}
			// For example {"point":120,"state":true} on success, or {"point":0,"state":false} on
			// refusal.
			map.put("result", JSON.toJSONString(backParams));
			break;
		}
	}

	/** The GD item list of the server for the role, with the loading shown. */
	public void getGDItemList(String servercode, String roleid) {
		itemList(servercode, roleid, true);
	}

	/** The GD item list for a screen that shows its own loading. */
	public void getSingleGDItem(String servercode, String roleid) {
		itemList(servercode, roleid, false);
	}

	private void itemList(String servercode, String roleid, boolean showLoading) {
		GDPostBean bean = new GDPostBean(GDConfig.GD_GET_ITEM_LIST, 405, form(servercode, "roleid", roleid));
		bean.setShowLoading(showLoading);
		jsonRequest(bean);
	}

	/** Keeps the items Play sells, with Play's price, as "gpitems" (406). */
	public void getGPItemList(final List<GDGpPayItem> items, IabHelper mHelper) {
		List<String> skus = new ArrayList<String>();
		for (GDGpPayItem item : items) {
			skus.add(item.getProductId());
		}
		// true also asks Play for the details of these SKUs.
		mHelper.queryInventoryAsync(true, skus, new IabHelper.QueryInventoryFinishedListener() {
			@Override
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
				// Rebuilt on each answer. Items Play does not know are left out, and so is every
				// item when the query fails. launchPurchaseFlow's index counts in this list.
				gpItems = new ArrayList<GDGpPayItem>();
				for (GDGpPayItem item : items) {
					SkuDetails details = result.isSuccess() ? inventory.getSkuDetails(item.getProductId()) : null;
					if (details != null) {
						item.setPrice(details.getPrice());
						gpItems.add(item);
					}
				}
				// Told as a success even when the query failed; the list is then empty.
				tell(true, 406, Collections.<String, Object>singletonMap("gpitems", gpItems), result.getMessage());
			}
		});
	}

	/**
	 * Hands each purchase Play holds to the screen (707), then tells the listener to get the items.
	 */
	public void queryInventoryAsync(final boolean isShowLoading) {
		if (isShowLoading) {
			handlerShowLoading();
		}
		// false: purchases only, no SKU details.
		mHelper.queryInventoryAsync(false, null, new IabHelper.QueryInventoryFinishedListener() {
			@Override
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
				if (result.isSuccess()) {
					for (Purchase purchase : inventory.getAllPurchases()) {
						// One 707 notice per purchase Play still holds, all sent before the
						// listener is told.
						tell(true, 707, Collections.<String, Object>singletonMap("purchase", purchase), result.getMessage());
					}
				}
				handlerCancelLoading();
				// Called even when the query fails; the listener must be set first, as it is used
				// without a null check.
				listener.onGetItem();
			}
		});
	}

	/** Buys the item at index of the last 406 list: the GD order first (703), then Play's flow. */
	public void launchPurchaseFlow(int index, String servercode, String roleid, boolean isShowToast) {
		// index counts in gpItems, so getGPItemList must have answered first.
		String sku = gpItems.get(index).getProductId();
		// The item id sent is Play's product id.
		GDPostBean bean = new GDPostBean(GDConfig.GD_GET_ORDER, 703, form(servercode, "roleid", roleid, "itemid", sku));
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("sku", sku);
		order.put("servercode", servercode);
		order.put("isShowToast", isShowToast);
		bean.setData(order);
		jsonRequest(bean);
	}

	private void launchPlayFlow(final String gdOrderId, final Map<String, Object> order) {
		final String servercode = (String) order.get("servercode");
		// The GD order id and server are saved before Play's screen opens.
		new GDDataSharedPreferences(context).save(new com.alibaba.fastjson.JSONObject()
				.fluentPut("gdOrderId", gdOrderId).fluentPut("sv", servercode).toJSONString());
		// gdOrderId is passed along with the purchase as its extra data.
		mHelper.launchPurchaseFlow(activity, (String) order.get("sku"), PURCHASE_REQUEST,
				new IabHelper.OnIabPurchaseFinishedListener() {
					@Override
					public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
						if (result.isSuccess()) {
							// The purchase is kept before the server check, so a failed or lost
							// 704 answer does not lose it.
							GDCoinUtil.save(context, purchase, true, null);
							pay(purchase.getOriginalJson(), 0, purchase.getOrderId(), servercode, gdOrderId,
									(Boolean) order.get("isShowToast"));
						} else {
							// A failed Play purchase is told as a failed 704 with an empty map and
							// Play's message; the GD server is not called.
							tell(false, 704, new HashMap<String, Object>(), result.getMessage());
						}
					}
				}, gdOrderId);
	}

	/**
	 * Has the GD server check a kept purchase of the GD order gdOrderId on server sv (704); type is 1
	 * when a kept purchase is sent again, 0 for a new one.
	 */
	public void pay(String purchaseData, int type, String orderId, String sv, String gdOrderId, boolean isShowToast) {
		// The purchase is rebuilt from the given data and the signature kept for orderId.
		Purchase purchase = kept(purchaseData, orderId);
		check(GDConfig.GD_PAY, form(sv, "gdOrderid", gdOrderId, "type", "" + type, "purchaseData", purchaseData,
				"dataSignature", purchase.getSignature()), purchase, isShowToast);
	}

	/** Has the GD server check a kept purchase that has no GD order, for the role on its server (704). */
	public void reSendCoinRequest(int purchaseState, String purchaseData, String sku, String orderId) {
		Purchase purchase = kept(purchaseData, orderId);
		// Needs a chosen server and role: both results are used without null checks.
		String servercode = GDAppInfo.getInstance().getServer(context).getServercode();
		String roleid = GDAppInfo.getInstance().getRoleInfo(context).getRoleId();
		check(GDConfig.GD_PAY_MISS, form(servercode, "roleid", roleid, "itemid", sku, "purchaseState", "" + purchaseState,
				"purchaseData", purchaseData, "dataSignature", purchase.getSignature()), purchase, false);
	}

	private void check(String url, HashMap<String, String> body, Purchase purchase, boolean isShowToast) {
		GDPostBean bean = new GDPostBean(url, 704, body);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("purchase", purchase);
		data.put("isShowToast", isShowToast);
		bean.setData(data);
		// The dialog shows only when a toast is wanted, so a purchase sent again goes quietly.
		bean.setShowLoading(isShowToast);
		jsonRequest(bean);
	}

	/** The purchase data with the signature GDCoinUtil kept for its order. */
	private Purchase kept(String purchaseData, String orderId) {
		try {
			// The signature is read under "Signature" from the kept status data. A missing key or
			// unreadable JSON throws IllegalStateException, and no request is made.
			String signature = new JSONObject(GDCoinUtil.get(context, orderId).getStatusData()).getString("Signature");
			return new Purchase(purchaseData, signature);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A pay request's form: the user's session, the game, the server and the fields given as name,
	 * value pairs, then the time, signed in that order.
	 */
	private HashMap<String, String> form(String servercode, String... fields) {
		GDInfoUser user = GDAppInfo.getInstance().getUserInfo(context);
		String[] head = {"sessionid", user.getSessionid(), "token", user.getToken(), "gamecode",
				GDAppInfo.getInstance().getGameCode(context), "servercode", servercode};
		HashMap<String, String> body = new HashMap<String, String>();
		StringBuilder sign = new StringBuilder();
		// fields must be name/value pairs; an odd count throws ArrayIndexOutOfBoundsException. For
		// example, form("s1", "roleid", "r9") signs session id, token, game code, "s1", "r9",
		// timestamp, then LOGIN_KEY.
		for (String[] part : new String[][] {head, fields, {"timestamp", GDTimeUtil.getTimestamp()}}) {
			for (int i = 0; i < part.length; i += 2) {
				body.put(part[i], part[i + 1]);
				// Only values are signed, in the order given, with no separators.
				sign.append(part[i + 1]);
			}
		}
		body.put("signature", MD5.getMD5(sign + GDConfig.LOGIN_KEY));
		return body;
	}

	private void tell(boolean success, int requestType, Map<String, Object> data, String message) {
		setChanged();
		// Goes around jsonRequest, so the result map is not reset and the observers get data as
		// passed; the singleton maps cannot be changed.
		notifyObservers(new GData(success, requestType, data, message));
	}
}
