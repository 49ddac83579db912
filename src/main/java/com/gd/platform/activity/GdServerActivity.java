/*
 * Lets a user pick a game server and returns the choice to the caller. init reads the launch
 * parameters, opens two server record stores, shows the loading layout and requests the service
 * list, which comes back as request type 403. On success the scopes fill the list view, the first
 * scope's servers fill the grid, and up to two recent servers appear as history buttons. Picking a
 * server with status 1 saves it to both stores and through the action, then reports it with
 * handlerCallback; any other status only shows a maintenance notice. The flag field records which
 * parameter form started the screen and decides the callback format and whether leaving asks for
 * confirmation.
 */
package com.gd.platform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gd.core.GData;
import com.gd.platform.action.GDAction;
import com.gd.platform.action.GDServiceAction;
import com.gd.platform.adapter.GDServiceGridViewAdapter;
import com.gd.platform.adapter.GDServiceScopeAdapter;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventType;
import com.gd.platform.db.GDUserServerRecordDb;
import com.gd.platform.dto.GDExtraUserParams;
import com.gd.platform.dto.GDServerInfo;
import com.gd.platform.dto.GDServiceScopeInfo;
import com.gd.platform.dto.GDUserServer;
import com.gd.platform.util.GDToast;
import com.gd.platform.util.GDUtil;
import com.gd.platform.view.GDBaseActivity;
import com.gd.platform.view.GDLoadingLayout;
import com.gd.platform.view.GDTip;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.utils.ResLoader;
import com.gd.view.GDFixHelper;
import com.gd.view.GDFixRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GdServerActivity extends GDBaseActivity {

    /**
     * Key in the proxy intent data whose value is a JSON GDExtraUserParams; when it is present,
     * readParams sets flag to 0.
     */
    public static final String EXTRA_USER = "user";
    private GDFixRelativeLayout gd_bottom;
    private GDServiceAction mAction;
    private Button gd_header_back, gd_history1, gd_history0, gd_history0_maintain, gd_history1_maintain;
    private TextView gd_header_title;
    private GDLoadingLayout gd_loading;
    private ListView gd_listview;
    private GridView gd_gridview;
    /**
     * 1 when started with only a userId, 0 when started with a full user; readParams overwrites
     * the default, and checkServer and back both branch on it.
     */
    private int flag = 1;
    private Activity mActivity;
    /**
     * Set only when the user extra is present; it is sent back with the server in the code 1
     * callback.
     */
    private User user;
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void requestSuccess(GData data) {
        int type = data.getRequestType();
        // The code is unboxed before the switch for every request type, so each result map must
        // carry a code entry.
        int code = (int) data.getData().get("code");
        switch (type) {
            case 403:
                switch (code) {
                    case GDAction.default_code:
                        // A default code that still carries a msg is treated as an error: the
                        // loading layout goes to state 1 with that message, and no list is filled.
                        if (data.getData().get("msg") != null) {
                            gd_loading.showView(1);
                            gd_loading.setErrorMsg((String) data.getData().get("msg"));
                            return;

                        }
                        scopeInfoList = (ArrayList<GDServiceScopeInfo>) data.getData().get("scopes");
                        gd_loading.showView(0);
                        // The grid starts with the first scope's servers, so the scopes list must
                        // hold at least one entry.
                        gdAdapter = new GDServiceGridViewAdapter(scopeInfoList.get(0).getServiceInfoList(), mActivity);
                        gd_gridview.setAdapter(gdAdapter);
                        lvAdapter = new GDServiceScopeAdapter(scopeInfoList, mActivity);
                        // The height is 100 per scope plus 3 for each gap between scopes; for 4
                        // scopes that is 4*100 + 3*3 = 409, which GDFixHelper then applies as a
                        // screen-type size.
                        GDFixHelper.on(gd_listview).setHeight(scopeInfoList.size() * 100 + (scopeInfoList.size() - 1) * 3).builder(GDFixHelper.ViewType.SCREEN);
                        gd_listview.setAdapter(lvAdapter);
                        // Click listeners are attached only after both adapters and scopeInfoList
                        // are set, because both listeners dereference them.
                        setListViewItemClickListener();
                        setGridViewItemClickListner();
                        // Kept in the field so that onClick can map the history buttons back to
                        // their entries.
                        histories = (ArrayList<GDServerInfo>) data.getData().get("histories");
                        showHistorys(histories);
                        mAction.handlerLogEvent(GDEventType.GD_EVENT_TYPE_SWITCH_SERVER, null);
                        break;
                    default:
                        // The result's isFinish flag decides whether the error closes the screen
                        // with a toast or leaves the error view in place, where retry requests the
                        // list again.
                        if ((boolean) data.getData().get("isFinish")) {
                            GDToast.showToast(mActivity, (String) data.getData().get("msg"));
                            mActivity.finish();
                        } else {
                            gd_loading.showView(1);
                            gd_loading.setErrorMsg((String) data.getData().get("msg"));
                        }

                        break;
                }
                break;
        }
    }

    /**
     * The adapters and the lists below are assigned only in requestSuccess and are null until the
     * first successful 403 result.
     */
    GDServiceGridViewAdapter gdAdapter;
    GDServiceScopeAdapter lvAdapter;

    List<GDServerInfo> histories;
    List<GDServiceScopeInfo> scopeInfoList;

    private void setListViewItemClickListener() {
        gd_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a scope passes its position to the scope adapter and swaps the grid's
                // data to that scope's servers.
                lvAdapter.refreshList(position);
                gdAdapter.refreshList(scopeInfoList.get(position).getServiceInfoList());

            }
        });
    }

    private void setGridViewItemClickListner() {
        gd_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the grid adapter's current list, so the position refers to the
                // servers of the scope currently selected.
                checkServer(gdAdapter.getList().get(position));
            }
        });
    }

    @Override
    public void requestFail(GData data) {
        int type = data.getRequestType();
        switch (type) {
            case 403:
                // A failed 403 request shows state 1 without a message; the retry listener set in
                // init requests the list again.
                gd_loading.showView(1);
                break;
        }

    }

    /**
     * Two record stores, built with false and true; every chosen server is saved to both.
     */
    GDUserServerRecordDb cacheDb;
    GDUserServerRecordDb sdDb;

    @Override
    public void init() {
        mActivity = getActivity();
        // When readParams fails it has already shown the 400 parameter error, and nothing else is
        // set up or requested.
        if (readParams()) {
            cacheDb = new GDUserServerRecordDb(mActivity, false);
            sdDb = new GDUserServerRecordDb(mActivity, true);
            gd_header_title.setText(mAction.getString("gd_service_choose"));
            // State 2 is shown before the request goes out; the retry listener reissues the same
            // getServiceList call.
            gd_loading.showView(2);
            gd_loading.setOnLoadingLayoutListener(new GDLoadingLayout.OnLoadingLayoutListener() {
                @Override
                public void onRetryClick() {
                    mAction.getServiceList();
                }
            });

            RelativeLayout.LayoutParams glp = (RelativeLayout.LayoutParams) gd_gridview.getLayoutParams();
            // The grid width of 700 and the 30 spacings are scaled for the screen by GDFixHelper
            // before use.
            glp.width = (int) GDFixHelper.getFixWidth(getActivity(), 700);
            gd_gridview.setLayoutParams(glp);
            gd_gridview.setHorizontalSpacing((int) GDFixHelper.getFixWidth(getActivity(), 30));
            gd_gridview.setVerticalSpacing((int) GDFixHelper.getFixHeight(getActivity(), 30));
            mAction.getServiceList();
        }
    }

    @Override
    public void bindListener() {
        setOnClick(gd_history0, gd_history1, gd_history0_maintain, gd_history1_maintain, gd_header_back);


    }

    @Override
    public void onClick(View v) {
        if (v == gd_history0 || v == gd_history1 || v == gd_history0_maintain || v == gd_history1_maintain) {
            // A slot's name button and its maintenance button both map to the same entry: the 0
            // buttons to index 0 and the 1 buttons to index 1.
            int position = v == gd_history0 || v == gd_history0_maintain ? 0 : 1;
            checkServer(histories.get(position));
        }
        if (v == gd_header_back) {
            back();
        }
    }

    private void back() {
        // Only a screen started with a full user (flag 0) asks before leaving; yes sends callback
        // 12 with an empty string and finishes, while no does nothing.
        if (flag == 0) {
            new GDTip(mActivity).setMessage("gd_exit_warming").setOnDoubleListener("gd_cs_online_detail_no", "gd_cs_online_detail_yes", new GDTip.DoubleListener() {
                @Override
                public void onPositive() {
                    handlerCallback(12, "");
                    mActivity.finish();
                }

                @Override
                public void onNegative() {

                }
            }).show();
        } else {
            mActivity.finish();
        }


    }

    @Override
    public int getScreenOrientation() {
        return GDAppInfo.getInstance().getPluginParams(getActivity()).getOrientationLogin();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then back applies the same exit rule as the header
        // button.
        super.onBackPressed();
        back();
    }

    @Override
    public boolean isBackPressed() {
        return false;
    }

    public boolean readParams() {
        // The extras must carry a PROXY_INTENT_DATA map; the user key is checked first, so it wins
        // when both keys are present.
        HashMap<String, String> params = (HashMap<String, String>) getIntent().getExtras().getSerializable("PROXY_INTENT_DATA");
        if (params.containsKey(EXTRA_USER)) {
            // In this form the userId is taken from the parsed user rather than from the map.
            user = JSON.parseObject(params.get(EXTRA_USER), GDExtraUserParams.class).getUser();
            userId = user.getUserId();
            flag = 0;
        } else if (params.containsKey("userId")) {
            userId = params.get("userId");
            flag = 1;
        } else {
            showParamsError(400);
            return false;
        }

        return true;
    }

    private void showHistorys(List<GDServerInfo> histories) {
        // A null or empty list hides the whole bottom area; otherwise at most the first two
        // entries are shown and any further ones are ignored.
        if (histories == null || histories.size() == 0) {
            gd_bottom.setVisibility(View.INVISIBLE);
        } else {
            int count = histories.size();
            if (count >= 1) {
                gd_history0.setVisibility(View.VISIBLE);
                gd_history0.setText(histories.get(0).getServerName());
                // The maintenance button appears for any status other than 1, matching the only
                // status that checkServer accepts.
                gd_history0_maintain.setVisibility((histories.get(0).getStatus() == 1) ? View.GONE : View.VISIBLE);
            }
            if (count >= 2) {
                gd_history1.setVisibility(View.VISIBLE);
                gd_history1.setText(histories.get(1).getServerName());
                gd_history1_maintain.setVisibility((histories.get(1).getStatus() == 1) ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Copies only the status, address, game code, port, repair notice, server code and name into
     * the public Server type.
     */
    private Server gdServer2Server(GDServerInfo serverInfo) {
        Server server = new Server();
        server.setStatus(serverInfo.getStatus());
        server.setAddress(serverInfo.getAddress());
        server.setGamecode(serverInfo.getGamecode());
        server.setPort(serverInfo.getPort());
        server.setRepairNoticeContext(serverInfo.getRepairNoticeContext());
        server.setServercode(serverInfo.getServercode());
        server.setServername(serverInfo.getServerName());
        return server;
    }

    private void checkServer(GDServerInfo serverInfo) {
        // Status 1 is the only selectable status; every other value leads to the notice branch.
        if (serverInfo.getStatus() == 1) {
            GDUserServer kept = new GDUserServer();
            kept.setUserid(userId);
            kept.setGamecode(serverInfo.getGamecode());
            kept.setServercode(serverInfo.getServercode());
            kept.setPort(serverInfo.getPort());
            kept.setAddress(serverInfo.getAddress());
            kept.setStatus(serverInfo.getStatus());
            kept.setServerName(serverInfo.getServerName());
            // The record is saved to both stores and the server code is sent through the action
            // before the caller is told of the choice.
            cacheDb.save(kept);
            sdDb.save(kept);
            mAction.saveServer(serverInfo.getServercode());
            Server server = gdServer2Server(serverInfo);
            // flag 1 returns code 2 with only the server, as extra JSON; flag 0 returns code 1
            // with the user and server together.
            if (flag == 1) {
                handlerCallback(2, GDUtil.toExtraJson(server));
            } else {
                handlerCallback(1, GDUtil.toJson(user, server));
            }
            getActivity().finish();
        } else {
            // 显示提示
            String repairNotice = serverInfo.getRepairNoticeContext();
            String message;
            // A null, empty or whitespace-only notice falls back to the generic maintenance string
            // resource.
            if (repairNotice == null || repairNotice.trim().equals("")) {
                message = ResLoader.getString(getActivity(), "gd_server_maintain_wraning");
            } else {
                message = repairNotice;
            }
            new GDTip(mActivity).setMessageStr(message).setOnSingleListener("gd_confirm", null).show();
        }
    }

}
