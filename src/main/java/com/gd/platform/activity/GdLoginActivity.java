/*
 * Drives the SDK login screen. A two-page pager holds the login view and a "more" page, and footer
 * links open the policy, terms, rules and clause pages or customer service. The login view is
 * wired to GDLoginAction, and responses reach requestSuccess. There, a successful login of type
 * 101 or 102 logs an ad event and then either offers bound accounts or asks GDLoginGetServer for a
 * server. When a server is chosen, onLoginGetServer returns the user and server to the caller
 * through handlerCallback. Both the back button and the system back key return the pager from the
 * "more" page to the login page.
 */
package com.gd.platform.activity;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gd.adUtils.GDEventUtil;
import com.gd.core.GDApplication;
import com.gd.core.GData;
import com.gd.platform.action.GDAction;
import com.gd.platform.action.GDLoginAction;
import com.gd.platform.adapter.GDLoginViewPagerAdaper;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dialog.GDBindingedAccountTips;
import com.gd.platform.dialog.GDLoginBindingToast;
import com.gd.platform.listener.GDLoginActionListener;
import com.gd.platform.listener.GDLoginGetServerListener;
import com.gd.platform.listener.GDLoginViewListener;
import com.gd.platform.plugin.GDPluginActivityHelper;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDLoginGetServer;
import com.gd.platform.util.GDToast;
import com.gd.platform.util.GDUtil;
import com.gd.platform.view.GDBaseActivity;
import com.gd.platform.view.GDLoginSnackbar;
import com.gd.platform.view.GDLoginView;
import com.gd.platform.view.GDLoginViewMore;
import com.gd.platform.view.GDLoginViewPager;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.utils.ResLoader;
import com.gd.view.GDFixRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 登录界面
 * </p>
 * 
 */
public class GdLoginActivity extends GDBaseActivity implements GDLoginGetServerListener {

	/**
	 * Page indices in the pager; they follow the order in which initLoginView adds pages to
	 * listView.
	 */
	public static final int VIEW_LOGIN = 0;
	public static final int VIEW_MORE = 1;


	private GDFixRelativeLayout gd_cs;
	private GDLoginViewPager gd_viewpager;
	private TextView gd_privacy_policy;
	private TextView gd_terms_service;
	private Button gd_back;
	private TextView gd_rules;
	private View gd_rules_line;
	private TextView gd_check_clause_btn;
	private CheckBox gd_check_clause;
	private TextView gd_sdk_version;

	private GDLoginView loginView;
	private List<View> listView;
	private GDLoginViewMore loginViewMore;

	private GDLoginAction mGDLoginAction;
	private GDLoginSnackbar loginSnackbar;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void requestSuccess(GData data) {
		int requestType = data.getRequestType();
		int code = (Integer) data.getData().get("code");
		// Type 102 goes straight to server selection on success; an error code shows the message
		// carried by the response.
		if (requestType == 102) {
			if (code == GDAction.default_code) {
				GDEventUtil.getInstance().adLoginEvent(this);
				User user = (User) data.getData().get("user");
				GDLoginGetServer.getServer(getActivity(), user).bindListener(this).builder();
			} else {
				GDToast.showToast(getActivity(), data.getMessage());
			}
		} else if (requestType == 101) {
			if (code == GDAction.default_code) {
				GDEventUtil.getInstance().adLoginEvent(this);
				User user = (User) data.getData().get("user");
				// A non-null list, even an empty one, opens the bound-account dialog; only null
				// continues straight to server selection.
				List<Map<String, String>> boundAccounts = mGDLoginAction.showBindingedDialog(getActivity());
				if (boundAccounts != null) {
					showBindingedDialog(boundAccounts,user);
				} else {
					GDLoginGetServer.getServer(getActivity(), user).bindListener(this).builder();
				}
			} else {
				GDToast.showToast(getActivity(), data.getMessage());
			}
		}
	}

	/**
	 * Failed requests produce nothing here; only successful responses that carry an error code
	 * produce a toast.
	 */
	@Override
	public void requestFail(GData data) {
	}

	@Override
	public void init() {
		loginSnackbar = new GDLoginSnackbar(getActivity());
		// The snackbar must exist before the action's listener is set, since that listener
		// forwards binding messages to it, and the snackbar in turn can show them with
		// GDLoginBindingToast.
		loginSnackbar.setGDShowLoginBindingToast(new GDLoginSnackbar.GDShowLoginBindingToast() {
			@Override
			public void onShowShowLoginBindingToastTry(String msg) {
				new GDLoginBindingToast(getActivity()).showToast(msg);
			}
		});
		mGDLoginAction.setActivity(getActivity());
		mGDLoginAction.setEventListener(new GDLoginActionListener(){
			@Override
			public void showLoginBindingToast(String text){
				loginSnackbar.showToast(text);
			}
		});

		// Shows the application's version code, turned into text by concatenating it with an empty
		// string.
		gd_sdk_version.setText(GDApplication.getInstance().getVersionCode()+"");
		
		//初始化 loginview
		initLoginView();
	}

	//初始化 loginview
	public void initLoginView() {
		listView = new ArrayList<View>();
		loginView = new GDLoginView(getActivity(),false);
		loginView.setViewAction(mGDLoginAction);
		loginView.setEventListener(new GDLoginViewListener() {
			@Override
			public void showMore() {
				// The back button is shown only while the "more" page is displayed.
				gd_viewpager.setCurrentItem(VIEW_MORE);
				gd_back.setVisibility(View.VISIBLE);
			}
		});
		// The login page is added first and the "more" page second, which matches VIEW_LOGIN and
		// VIEW_MORE.
		listView.add(loginView.getView());
		loginViewMore = new GDLoginViewMore(getActivity());
		listView.add(loginViewMore.getView());
		gd_viewpager.setAdapter(new GDLoginViewPagerAdaper(listView));

		// 韩国 隐藏会员协议
		String language = GDAppInfo.getInstance().getLanguage(getActivity());
		// The language comparison ignores case; the rules link and its divider line are both
		// hidden.
		if (language.equalsIgnoreCase("ko_KR")) {
			gd_rules.setVisibility(View.GONE);
			gd_rules_line.setVisibility(View.GONE);
		}
		// The checked state maps to gd_checkbox_on, and the negated state id matches unchecked for
		// gd_checkbox_off, with each drawable loaded at 60 by 60.
		StateListDrawable checkBg = new StateListDrawable();
		checkBg.addState(new int[]{android.R.attr.state_checked}, ResLoader.getDrawable(getActivity(), "gd_checkbox_on", 60, 60));
		checkBg.addState(new int[]{-android.R.attr.state_checked}, ResLoader.getDrawable(getActivity(), "gd_checkbox_off", 60, 60));
		gd_check_clause.setBackgroundDrawable(checkBg);
	}
	
	//如果用户已绑定
	public void showBindingedDialog(List<Map<String, String>> list,final User user){
		new GDBindingedAccountTips(getActivity()).setText(list).setOnClickListener(
			new GDBindingedAccountTips.OnClickListener() {
				@Override
				public void onClick(String type, String userName) {
					// Choosing the trial entry continues into server selection with the user from
					// this login; any other entry opens member login with that account name passed
					// as the name extra.
					if("trial".equals(type)){
						GDLoginGetServer.getServer(getActivity(), user).bindListener(GdLoginActivity.this).builder();
					}else{
						Intent intent = new Intent(getActivity(),GdMemberLoginActivity.class);
						intent.putExtra("name", userName);
						GDPluginActivityHelper.startActivity(getActivity(), intent);
					}
				}
			}).show();
	}

	@Override
	public void bindListener() {
		setOnClick(gd_back,gd_privacy_policy,gd_terms_service,gd_rules,gd_cs,gd_check_clause_btn,gd_check_clause);
	}

	@Override
	public void onClick(View v) {
		if (v == gd_back) {
			gd_viewpager.setCurrentItem(VIEW_LOGIN);
			gd_back.setVisibility(View.GONE);			
	    } else if (v == gd_privacy_policy) {
	    	Intent intent = new Intent(getActivity(),GdProtocolActivity.class);
			// The loadUrl value picks the page GdProtocolActivity shows.
			intent.putExtra("loadUrl", GDConfig.GD_FROM_WEB_PRIVACY);
			GDPluginActivityHelper.startActivity(getActivity(), intent);
		} else if (v == gd_terms_service)  {
			Intent intent = new Intent(getActivity(),GdProtocolActivity.class);
			intent.putExtra("loadUrl", GDConfig.GD_FROM_WEB_SERVICE);
			GDPluginActivityHelper.startActivity(getActivity(), intent);
		} else if (v == gd_rules) {
			Intent intent = new Intent(getActivity(),GdProtocolActivity.class);
			intent.putExtra("loadUrl", GDConfig.GD_FROM_WEB_RULES);
			GDPluginActivityHelper.startActivity(getActivity(), intent);
		} else if (v == gd_cs) {
			// Customer service opens with plain startActivity, unlike the protocol pages, which go
			// through GDPluginActivityHelper.
			startActivity(new Intent(getActivity(), GdCsCenterActivity.class));
		} else if (v == gd_check_clause_btn) {
			Intent intent = new Intent(getActivity(),GdProtocolActivity.class);
			intent.putExtra("loadUrl", GDConfig.GD_FROM_WEB_CLAUSE); 
			GDPluginActivityHelper.startActivity(getActivity(), intent);
		} else if (v == gd_check_clause) {
			// The checkbox state is copied to the login view on each click, so the view sees only
			// changes made through this box.
			loginView.setCheck(gd_check_clause.isChecked());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to the base class first and then to the login action, when one is set.
		if (mGDLoginAction != null) {
			mGDLoginAction.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Base handling runs first; then the pager leaves the "more" page and the back button is
		// hidden, matching the gd_back click.
		super.onBackPressed();
		if(gd_viewpager.getCurrentItem() == VIEW_MORE){
			gd_viewpager.setCurrentItem(VIEW_LOGIN);
			gd_back.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isBackPressed() {
		return false;
	}
	
	@Override
	public int getScreenOrientation() {
		return GDAppInfo.getInstance().getPluginParams(getActivity()).getOrientationLogin();
	}
	
	/*----------------------------登陆接口 实现-----------------------------------------------*/	
	@Override
	public void onLoginGetServer(User user, Server server) {
		// User and server are serialized together by GDUtil.toJson and passed with callback type
		// 1.
		handlerCallback(1, GDUtil.toJson(user, server));
	}
}
