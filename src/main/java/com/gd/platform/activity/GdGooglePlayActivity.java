/*
 * Runs the Google Play in-app purchase screen. init checks for a role and Google Play services,
 * sets up IabHelper and, once setup succeeds, has the action query the existing inventory. Server
 * responses then drive the flow through requestSuccess: the platform's item list (405) is matched
 * against Google's catalog, and the matched items (406) fill the list. A tap launches the purchase
 * flow, and a finished server verification (704) reports the result and reloads the list.
 * Purchases delivered as 707 are sent on for crediting using order data stored locally. The helper
 * is disposed on destroy, after which activity results are dropped.
 */
package com.gd.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gd.adUtils.GDEventUtil;
import com.gd.core.GData;
import com.gd.platform.action.GDGooglePayAction;
import com.gd.platform.adapter.GDGooglePlayAdapter;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dialog.GDGooglePayDialog;
import com.gd.platform.dto.GDCoinStatus;
import com.gd.platform.dto.GDGpPayItem;
import com.gd.platform.dto.GDServerInfo;
import com.gd.platform.pay.gp.GooglePayBuyCallBack;
import com.gd.platform.pay.gp.IabHelper;
import com.gd.platform.pay.gp.IabResult;
import com.gd.platform.pay.gp.Purchase;
import com.gd.platform.util.GDCoinUtil;
import com.gd.platform.util.GDLog;
import com.gd.platform.util.GDToast;
import com.gd.platform.view.GDBaseActivity;
import com.gd.sdk.dto.GDRoleIdInfo;
import com.gd.sdk.util.GDDebug;
import com.gd.utils.ResLoader;

import java.util.List;

import org.json.JSONObject;

/**
 * google plat
 * 
 */
public class GdGooglePlayActivity extends GDBaseActivity 
							implements 
										GooglePayBuyCallBack,
										GDGooglePayDialog.GDGooglePayDialogListener,
										GDGooglePayAction.GetGpItemListener,
										AdapterView.OnItemClickListener{

	private Button gd_header_back;
	private Button gd_header_close;
	private TextView gd_header_title;
	private ListView gd_gp_list;
	private List<GDGpPayItem> items;
	private GDRoleIdInfo role;
	private GDServerInfo server;
	private GDGooglePayDialog dialog;
	private IabHelper mHelper;
	private GDGooglePlayAdapter adapter;
	private boolean isGoogleAvailable;
	private GDGooglePayAction action;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void requestSuccess(GData data) {
		switch (data.getRequestType()) {
			case 405:
				@SuppressWarnings("unchecked")
				List<GDGpPayItem> items = (List<GDGpPayItem>) data.getData().get("items");
				if (items != null && items.size() > 0) {
					// Without a helper, Google's catalog cannot be queried, so error 312 is
					// raised; an empty platform list opens the dialog whose retry and OK buttons
					// call onRetry and onOK.
					if (mHelper != null) {
						action.handlerShowLoading();
						action.getGPItemList(items, mHelper);
					} else {
						showParamsError("mHelper", 312);
					}
				} else {
					dialog.show();
				}
				break;
			case 406:
				/*
				 * 获取商品列表成功后显示
				 */
				action.handlerCancelLoading();
				showPayItem(data);
				break;
			case 704:
				/*
				 * 服务器订单校验完毕，即 订单处理完毕
				 */
				action.getGDItemList(server.getServercode(), role.getRoleId());
				boolean isShowToast = (Boolean) data.getData().get("isShowToast");
				if (isShowToast) {
					int code = (Integer) data.getData().get("code");
					String result = (String) data.getData().get("result");
					// Code 1000 is success. The ad purchase event then fires only when the
					// result's state is true, with its point value; for example, a result of state
					// true and point 60 logs 60 points.
					if (code == 1000) {
						showToast("gd_gp_pay_success");
						boolean state = JSON.parseObject(result).getBoolean("state");
						int point = JSON.parseObject(result).getIntValue("point");
						if(state){
							GDEventUtil.getInstance().adPurchaseEvent(getActivity(),point);
						}
					} else {
						showToast("gd_gp_pay_failed");
					}
					handlerCallback(3, result);
				}
				break;
			case 707:
				/*
				 * 获取 google play订单成功后的处理
				 */
				Purchase purchase = (Purchase) data.getData().get("purchase");
				String purchaseOrderId = purchase.getOrderId();
				// A purchase without an order id, or with no GDCoinStatus saved locally under that
				// id, gets no further handling here.
				if(purchaseOrderId != null){
					//如果本地保存了该订单数据，则校验发币
					GDCoinStatus efunfunCoinStatus = GDCoinUtil.get(getActivity(), purchaseOrderId);
					if(efunfunCoinStatus != null){	
						try {
							JSONObject json = new JSONObject(efunfunCoinStatus.getStatusData());
							// With a stored gdOrderId, the purchase is verified through pay using
							// that order id and its sv value, with false as the last argument;
							// without one, reSendCoinRequest is used with the purchase state and
							// the stored Sku.
							if(json.has("gdOrderId")){
								String gdOrderId = json.getString("gdOrderId");
								String sv = json.getString("sv");
								action.pay(	purchase.getOriginalJson(),
												   1,
												   purchaseOrderId,
												   sv,
												   gdOrderId,
												   false);
							}else{
								action.reSendCoinRequest(	
																purchase.getPurchaseState(),
																purchase.getOriginalJson(),
																json.getString("Sku"),
																purchaseOrderId);
							}
						} catch (Exception e) {
							// Malformed stored status text, or a missing sv or Sku key, throws
							// JSONException from org.json, and this purchase is skipped.
							e.printStackTrace();
						}
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void requestFail(GData data) {
		switch (data.getRequestType()) {
			case 703:
				showToast("gd_gp_get_order_failed");
				break;
			case 704:
				showToast("gd_gp_pay_failed");
				break;
			default:
				break;
		}
	}

	@Override
	public void init() {
		gd_header_back.setVisibility(View.GONE);
		gd_header_close.setVisibility(View.VISIBLE);
		gd_header_close.setOnClickListener(this);
		gd_header_title.setText(ResLoader.getString(this, "gd_gp_title"));
		gd_gp_list.setOnItemClickListener(this);
		server = GDAppInfo.getInstance().getServer(getActivity());
		role = GDAppInfo.getInstance().getRoleInfo(getActivity());
		// Without a role there is no role id for item lists or purchases, so error 311 is raised
		// and the helper is never created.
		if (role == null) {
			showParamsError("role is null", 311);
		} else {
			isGoogleAvailable = action.isGooglePlayServiceAvailable(getActivity());
			if(!isGoogleAvailable){
				GDToast.showToast(getActivity(), "GooglePlayServices is unavailable");
				getActivity().finish();
			}else{
				mHelper = new IabHelper(getActivity());
				// The action gets this activity and the helper before setup starts, because a
				// successful setup immediately calls queryInventoryAsync on the action.
				action.setOnCancelLoadingListener(this);
				action.setActivity(this);
				action.setmHelper(mHelper);
				dialog = new GDGooglePayDialog(getActivity(), this);

				mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
							public void onIabSetupFinished(IabResult result) {
								GDDebug.debug(GdGooglePlayActivity.this.getActivity(), result);
								if (result.isSuccess()) {
									GDLog.log("setup");
									action.queryInventoryAsync(true);
								} else {
									GdGooglePlayActivity.this
											.showToast("gd_gp_init_failed");
									// A failed billing setup closes the screen after the toast, so
									// no item list is ever requested.
									GdGooglePlayActivity.this.finish();
								}
							}
						});
			}

		}
	}

	@Override
	public void bindListener() {

	}

	@Override
	public void onClick(View v) {
		if (v == gd_header_close) {
			getActivity().finish();
		}
	}
	

	@SuppressWarnings("unchecked")
	public void showPayItem(GData data) {
		items = (List<GDGpPayItem>) data.getData().get("gpitems");
		if (items != null && items.size() > 0) {
			// The adapter is built once; later lists, such as the reload after a verification,
			// replace its items in place.
			if (adapter == null) {
				adapter = new GDGooglePlayAdapter(this, items,action,this);
				gd_gp_list.setAdapter(adapter);
			} else {
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
			}
			adapter.notifyDataSetChanged();
		} else {
			dialog.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The helper exists only when Google Play services were available; nulling it makes later
		// onActivityResult calls return early.
		if (mHelper != null && isGoogleAvailable) {
			mHelper.dispose();
		}
		mHelper = null;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Before init creates the helper, or after destroy, results are dropped entirely rather
		// than passed to the base class.
		if (mHelper == null) return;

		// Pass on the activity result to helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			GDLog.log("onActivityResult handled by IABUtil.");
		}
	}

	@Override
	public void buy(int index) {
		// index is the tapped list position, so it must follow the order of items given to the
		// adapter; the final true is passed through to the action.
		action.launchPurchaseFlow(index, server.getServercode(), role.getRoleId(),true);
	}

	@Override
	public void onRetry() {
		// Closes the empty-list dialog and asks for the platform list again, which restarts the
		// 405 and 406 chain.
		this.dialog.cancel();
		action.getGDItemList(server.getServercode(), role.getRoleId());
	}

	@Override
	public void onOK() {
		finish();
	}
	
	@Override
	public int getScreenOrientation() {
		return GDAppInfo.getInstance().getPluginParams(getActivity()).getOrientationPay();
	}

	@Override
	public void onGetItem() {
		action.getGDItemList(server.getServercode(), role.getRoleId());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		buy(position);
	}
	
}
