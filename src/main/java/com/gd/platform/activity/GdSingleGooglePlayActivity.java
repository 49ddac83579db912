/*
 * Buys one Google Play item whose game item id arrives as proItemid in the launch data. init shows
 * a loading dialog, checks Play services, creates the IabHelper, hands it and this activity to the
 * action, and queries inventory once setup succeeds. Results are routed by request type: 405
 * carries the SDK's item list for lookup on Play, 406 the Play items, from which the matching one
 * is bought, 704 the payment result, and 707 a found purchase to resend. GDGooglePayDialog lets
 * the user retry loading the items or close. finish is overridden so every exit cancels the
 * loading dialog.
 */
package com.gd.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.gd.adUtils.GDEventUtil;
import com.gd.core.GData;
import com.gd.platform.action.GDGooglePayAction;
import com.gd.platform.adapter.GDGooglePlayAdapter;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dialog.GDGooglePayDialog;
import com.gd.platform.dialog.GDLoadingTips;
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

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GdSingleGooglePlayActivity extends GDBaseActivity implements GooglePayBuyCallBack, GDGooglePayDialog.GDGooglePayDialogListener, GDGooglePayAction.GetGpItemListener {

    /**
     * Shown at the start of init and cancelled only in finish.
     */
    private GDLoadingTips load;
    /**
     * Also guards dispose in onDestroy, since the helper exists only when services were available.
     */
    private boolean isGoogleAvailable;
    private IabHelper mHelper;
    private List<GDGpPayItem> items;
    private GDGooglePayDialog dialog;
    private GDGooglePayAction action;
    private GDServerInfo server;
    private GDGooglePlayAdapter adapter;
    private String proItemid;
    private GDRoleIdInfo role;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void requestSuccess(GData data) {
        int type = data.getRequestType();
        switch (type) {
            case 406:
                showPayItem(data);
                break;
            case 405:
                // This local list shadows the field; it is used only to look up the items on Play
                // through the helper.
                List<GDGpPayItem> items = (List<GDGpPayItem>) data.getData().get("items");
                if (items != null && items.size() > 0) {
                    if (mHelper == null) {
                        // The helper exists only after init's availability check passed, so a
                        // missing helper is reported as parameter error 312.
                        showParamsError("mHelper", 312);
                        break;
                    }
                    action.getGPItemList(items, mHelper);
                } else {
                    //显示失败对话框
                    dialog.show();
                }
                break;
            case 704:

                int code = (int) data.getData().get("code");
                final String result = (String) data.getData().get("result");
                // When isShowToast is false the result is ignored entirely: no toast, no callback
                // and the activity stays open.
                boolean isShow = (boolean) data.getData().get("isShowToast");
                if (isShow) {
                    // Code 1000 is success; the result JSON's state decides whether a purchase
                    // event with its point value is logged.
                    if (code == 1000) {
                        showToast("gd_gp_pay_success");

                        boolean state = JSON.parseObject(result).getBoolean("state");
                        int point = JSON.parseObject(result).getIntValue("point");
                        //支付成功
                        if (state) {
                            GDEventUtil.getInstance().adPurchaseEvent(getActivity(), point);
                        }

                    } else {
                        showToast("gd_gp_pay_failed");
                    }

                    // The raw result string goes back with callback code 3 on both success and
                    // failure.
                    handlerCallback(3, result);
                    finish();
                }

                break;
            case 707:
                Purchase purchase = (Purchase) data.getData().get("purchase");
                String purchaseOrderId = purchase.getOrderId();
                // The order id is used to find a locally stored coin status; without an order id
                // or stored status nothing is resent.
                if (purchaseOrderId != null) {
                    GDCoinStatus efunfunCoinStatus = GDCoinUtil.get(getActivity(), purchaseOrderId);
                    if (efunfunCoinStatus != null) {
                        try {
                            JSONObject json = new JSONObject(efunfunCoinStatus.getStatusData());

                            // A stored gdOrderId means the order was already created, so the
                            // payment is sent with that id and sv; otherwise the coin request is
                            // resent using the stored Sku.
                            if (json.has("gdOrderId")) {
                                String gdOrderId = json.getString("gdOrderId");
                                String sv = json.getString("sv");
                                action.pay(purchase.getOriginalJson(), 1, purchaseOrderId, sv, gdOrderId, false);
                            } else {
                                action.reSendCoinRequest(purchase.getPurchaseState(), purchase.getOriginalJson(), json.getString("Sku"), purchaseOrderId);
                            }
                        } catch (Exception e) {
                            // JSON errors, including a missing sv or Sku key, for which getString
                            // throws, are printed and swallowed, so the activity stays open.
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void requestFail(GData data) {
        int type = data.getRequestType();
        switch (type) {
            // A failed 707 resend is ignored; 703 shows an order failure toast before finishing,
            // and any other failed type just finishes.
            case 707:
                break;
            case 703:
                showToast("gd_gp_get_order_failed");
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void init() {
        load = new GDLoadingTips(getActivity());
        load.show();
        HashMap<String, Object> params = (HashMap<String, Object>) getIntent().getExtras().getSerializable("PROXY_INTENT_DATA");
        // The launch map must hold proItemid as a String; it is the only way to choose the item to
        // buy.
        proItemid = (String) params.get("proItemid");
        GDDebug.debug(getActivity(), "proItemid:" + proItemid);
        // The server and role read here supply the server code and role id for buy, onRetry and
        // onGetItem.
        server = GDAppInfo.getInstance().getServer(getActivity());
        role = GDAppInfo.getInstance().getRoleInfo(getActivity());
        isGoogleAvailable = action.isGooglePlayServiceAvailable(getActivity());
        if (!isGoogleAvailable) {
            GDToast.showToast(getActivity(), "GooglePlayServices is unavailable");
            finish();
        } else {
            mHelper = new IabHelper(getActivity());
            action.setActivity(this);
            action.setOnCancelLoadingListener(this);
            action.setmHelper(mHelper);
            dialog = new GDGooglePayDialog(getActivity(), this);
            // A failed setup shows a toast and finishes; a successful one queries the inventory
            // with true.
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        showToast("gd_gp_init_failed");
                        finish();
                    } else {
                        GDLog.log("setup");
                        action.queryInventoryAsync(true);
                    }
                }
            });
        }
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onClick(View v) {

    }


    public void showPayItem(GData data) {
        items = (List<GDGpPayItem>) data.getData().get("gpitems");
        if (items != null && items.size() > 0) {
            HashMap<String, Integer> itemMap = new HashMap<>();
            // Maps each game item id to its index; with duplicate ids the later index wins, since
            // put overwrites, e.g. ids a, b, a give a to 2 and b to 1.
            for (int i = 0; i < items.size(); i++) {
                itemMap.put(items.get(i).getGameItemId(), i);

            }
            // Only an exact match with proItemid is bought; no match, or no items at all, shows
            // the dialog instead.
            if (itemMap.keySet().contains(proItemid)) {
                int index = itemMap.get(proItemid);
                buy(index);
            } else {
                //显示对话框，请重新选择
                dialog.show();
            }
        } else {
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the helper to null afterwards makes onActivityResult skip it after destruction.
        if (mHelper != null && isGoogleAvailable) mHelper.dispose();
        mHelper = null;
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Pass on the activity result to the helper for handling
        if (mHelper != null) {
            // The helper gets the result first; only results it does not handle reach the
            // superclass.
            if (!mHelper.handleActivityResult(requestCode, responseCode, intent)) {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, responseCode, intent);
            } else {
                GDLog.log("onActivityResult handled by IABUtil.");
            }
        }
    }

    @Override
    public void buy(int index) {
        // The index refers to the items list from the last 406 result and is passed with the
        // server code, role id and true.
        action.launchPurchaseFlow(index, server.getServercode(), role.getRoleId(), true);
    }

    @Override
    public void onRetry() {
        // Retry closes the dialog and requests the item list again for the same server and role.
        dialog.cancel();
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
    public void finish() {
        // Every path that ends the activity goes through here, so the loading dialog never
        // outlives it.
        if (load.isShowing()) load.cancel();
        super.finish();
    }

    @Override
    public void onGetItem() {
        // Called by the action as its GetGpItemListener and requests the single item for the
        // current server and role.
        action.getSingleGDItem(server.getServercode(), role.getRoleId());

    }
}
