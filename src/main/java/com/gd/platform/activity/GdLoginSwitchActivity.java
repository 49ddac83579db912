/*
 * Shows a login screen that lets the user pick a stored account and re-enter with its saved
 * session, beside a two-page pager holding a normal login view and a "more" view. init builds the
 * pager and listeners and pre-selects the current user; the account popup and the default account
 * both write the shared selection mGDUserRecordInfo. The play button calls freeLogin only when the
 * clause box is checked and an account is selected. Successful login results reach requestSuccess,
 * which either shows a bound-account dialog or goes straight to server selection, and
 * onLoginGetServer hands the user and chosen server back as JSON.
 */
package com.gd.platform.activity;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gd.adUtils.GDEventUtil;
import com.gd.core.GData;
import com.gd.platform.action.GDAction;
import com.gd.platform.action.GDLoginAction;
import com.gd.platform.action.GDLoginFreeAction;
import com.gd.platform.adapter.GDLoginViewPagerAdaper;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dialog.GDBindingedAccountTips;
import com.gd.platform.dialog.GDLoginBindingToast;
import com.gd.platform.dialog.GDUserAccountPop;
import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.platform.listener.GDLoginActionListener;
import com.gd.platform.listener.GDLoginFreeTokenInvalidListener;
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
import com.gd.platform.view.GDTip;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.utils.ResLoader;
import com.gd.view.GDFixLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class GdLoginSwitchActivity extends GDBaseActivity implements
		GDLoginGetServerListener {

	/**
	 * Page indices for gd_viewpager; they match the order in which initLoginView adds the login
	 * view and then the more view to listView.
	 */
	public static final int VIEW_LOGIN = 0;
	public static final int VIEW_MORE = 1;

	private Button gd_back;
	private ImageView gd_switch_icon;
	private TextView gd_switch_text;
	private Button gd_switch_text_btn;
	private GDFixLinearLayout gd_switch_layout;
	private GDLoginViewPager gd_viewpager;
	private CheckBox gd_check_clause;
	private TextView gd_check_clause_btn;
	private Button gd_play;

	private List<View> listView;
	/**
	 * Buffer for the account popup, cleared and refilled from the stored records each time the
	 * popup opens.
	 */
	private List<GDUserRecordInfo> listAccount = new ArrayList<GDUserRecordInfo>();

	private GDLoginView loginView;
	private GDLoginViewMore moreView;

	private GDUserAccountPop mGDUserAccountPop;

	private GDLoginAction mGDLoginAction;
	private GDLoginFreeAction mGDLoginFree;
	/**
	 * Selected account; null means none is chosen, which makes the play button ask for a selection
	 * instead of logging in.
	 */
	private GDUserRecordInfo mGDUserRecordInfo;
	private GDLoginSnackbar loginSnackbar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * On the default success code, both branches log the login event and read the "user" entry
	 * before moving on to server selection.
	 */
	@Override
	public void requestSuccess(GData data) {

		// 请求数据成功
		int requestType = data.getRequestType();
		// The code is unboxed from the map, so a result without a "code" entry throws a
		// NullPointerException here.
		int code = (Integer) data.getData().get("code");
		if (requestType == 101) {
			if (code == GDAction.default_code) {
				GDEventUtil.getInstance().adLoginEvent(this);
				User user = (User) data.getData().get("user");
				// A non-null list from the login action means bound accounts exist, so the dialog
				// is shown and server selection waits for its "trial" choice.
				List<Map<String, String>> boundAccounts = mGDLoginAction
						.showBindingedDialog(getActivity());
				if (boundAccounts != null) {
					showBindingedDialog(boundAccounts, user);
				} else {
					// 请求数据成功
					GDLoginGetServer.getServer(getActivity(), user)
							.bindListener(this).builder();
				}
			} else {
				GDToast.showToast(getActivity(), data.getMessage());
			}
		} else if (requestType == 102 || requestType == 104) {

			if (code == GDAction.default_code) {
				GDEventUtil.getInstance().adLoginEvent(this);
				User user = (User) data.getData().get("user");
				// 请求数据成功
				GDLoginGetServer.getServer(getActivity(), user)
						.bindListener(this).builder();

			} else if (code != 2011) {
				GDToast.showToast(getActivity(), data.getMessage());
			}
		}

	}

	/**
	 * Failed requests get no handling on this screen.
	 */
	@Override
	public void requestFail(GData data) {

	}

	@Override
	public void init() {
		// initLoginView and initSwitchView both register callbacks on the login actions, and
		// setDefaultAccount fills the switch icon and text, so these run before any click can
		// arrive.
		initLoginView();
		initSwitchView();
		setDefaultAccount();
		// The action listener set in initLoginView reads loginSnackbar only when a binding toast
		// fires, so creating it after that listener is registered still works.
		loginSnackbar = new GDLoginSnackbar(getActivity());
		loginSnackbar
				.setGDShowLoginBindingToast(new GDLoginSnackbar.GDShowLoginBindingToast() {
					@Override
					public void onShowShowLoginBindingToastTry(String msg) {
						GDLoginBindingToast bindingToast = new GDLoginBindingToast(
								getActivity());
						bindingToast.showToast(msg);
					}
				});
	}

	public void initSwitchView() {

		// When a saved session is rejected, its record is deleted and this screen is replaced by
		// the normal login screen.
		mGDLoginFree.setOnLoginFreeTokenInvalidListener(new GDLoginFreeTokenInvalidListener() {

			@Override
			public void onLoginFreeTokenInvalidListener(
					HashMap<String, Object> dataMap) {
				// sessionid过期 删除登录记录
				mGDLoginFree.deleteUserRecord(dataMap);

				// 跳转到普通登录界面
				startActivity(new Intent(getActivity(),
						GdLoginActivity.class));
				// Finishing here keeps Back from returning to a switch screen that still shows the
				// deleted account.
				getActivity().finish();
			}
		});

		mGDUserAccountPop = new GDUserAccountPop(getActivity());
		mGDUserAccountPop
				.setOnSelectListener(new GDUserAccountPop.OnSelectListener() {
					@Override
					public void onSelect(GDUserRecordInfo user) {
						mGDUserRecordInfo = user;
						GDUtil.setLoginTypeIcon(user.getUserLoginType(),
								gd_switch_icon);
						gd_switch_text.setText(user.getUserName());
					}

					@Override
					public void onDelete(GDUserRecordInfo user) {
						// The selection is cleared only when the deleted record's name matches the
						// selected one, ignoring case; deleting any other record leaves it in
						// place.
						if (mGDUserRecordInfo != null
								&& user.getUserName().equalsIgnoreCase(
										mGDUserRecordInfo.getUserName())) {
							mGDUserRecordInfo = null;
							gd_switch_text.setText("");
							gd_switch_icon.setImageDrawable(null);
						}
					}
				});
	}

	public void initLoginView() {
		listView = new ArrayList<View>();

		loginView = new GDLoginView(getActivity(), true);
		loginView.setViewAction(mGDLoginAction);
		loginView.setEventListener(new GDLoginViewListener() {

			@Override
			public void showMore() {
				// The "more" action moves to page 1 and shows gd_back, which onClick and
				// onBackPressed use to return to page 0.
				gd_viewpager.setCurrentItem(GdLoginSwitchActivity.VIEW_MORE);
				gd_back.setVisibility(View.VISIBLE);
			}
		});
		listView.add(loginView.getView());
		moreView = new GDLoginViewMore(getActivity());
		listView.add(moreView.getView());

		gd_viewpager.setAdapter(new GDLoginViewPagerAdaper(listView));

		mGDLoginAction.setActivity(getActivity());
		mGDLoginAction.setEventListener(new GDLoginActionListener() {

			@Override
			public void showLoginBindingToast(String text) {
				loginSnackbar.showToast(text);
			}
		});

		StateListDrawable bg = new StateListDrawable();
		// A negative state attribute means "not checked", so the box shows the on image when
		// checked and the off image otherwise, each loaded at 60 by 60.
		bg.addState(new int[] { android.R.attr.state_checked }, ResLoader
				.getDrawable(getActivity(), "gd_checkbox_on", 60, 60));
		bg.addState(new int[] { -android.R.attr.state_checked }, ResLoader
				.getDrawable(getActivity(), "gd_checkbox_off", 60, 60));

		gd_check_clause.setBackgroundDrawable(bg);

	}

	public void setDefaultAccount() {
		// With no current user info, the selection stays null and the switch row stays empty until
		// the popup is used.
		GDInfoUser infoUser = GDAppInfo.getInstance().getUserInfo(getActivity());

		if (infoUser != null) {
			mGDUserRecordInfo = new GDUserRecordInfo();
			mGDUserRecordInfo.setUserId(infoUser.getUserid());
			mGDUserRecordInfo.setUserName(infoUser.getShowname());
			mGDUserRecordInfo.setUserSessionid(infoUser.getSessionid());
			mGDUserRecordInfo.setUserLoginType(infoUser.getLoginType());
			GDUtil.setLoginTypeIcon(mGDUserRecordInfo.getUserLoginType(),
					gd_switch_icon);
			gd_switch_text.setText(mGDUserRecordInfo.getUserName());
		}
	}

	public void showBindingedDialog(List<Map<String, String>> list,
			final User user) {
		final GDBindingedAccountTips alertDialog = new GDBindingedAccountTips(
				getActivity());
		alertDialog
				.setText(list)
				.setOnClickListener(new GDBindingedAccountTips.OnClickListener() {
					@Override
					public void onClick(String type, String userName) {
						// Only the exact "trial" value continues into the game; any other value
						// opens member login with userName passed as "name".
						if ("trial".equals(type)) {
							GDLoginGetServer.getServer(getActivity(), user)
									.bindListener(GdLoginSwitchActivity.this)
									.builder();
						} else {
							Intent intent = new Intent(getActivity(),
									GdMemberLoginActivity.class);
							intent.putExtra("name", userName);
							GDPluginActivityHelper.startActivity(getActivity(),
									intent);
						}
					}
				}).show();
	}

	@Override
	public void bindListener() {
		// Registers the five views whose taps are routed through onClick below.
		setOnClick(gd_back, gd_switch_text_btn, gd_play, gd_check_clause_btn,
				gd_check_clause);
	}

	@Override
	public void onClick(View v) {
		if (v == gd_back) {
			gd_viewpager.setCurrentItem(GdLoginSwitchActivity.VIEW_LOGIN);
			gd_back.setVisibility(View.GONE);
		} else if (v == gd_switch_text_btn) {
			// 选择账号
			listAccount.clear();
			List<GDUserRecordInfo> infoList = GDAppInfo.getInstance()
					.getUserRecord(getActivity());

			// An empty record list shows a tip whose confirm button only closes it, and the popup
			// is not opened.
			if (infoList.size() > 0) {
				listAccount.addAll(infoList);
				mGDUserAccountPop.update(listAccount);
				mGDUserAccountPop.show(gd_switch_layout);
			} else {
				new GDTip(getActivity())
						.setMessage("gd_login_record_account_null")
						.setOnSingleListener("gd_confirm",
								new GDTip.SingleListener() {
									@Override
									public void onPositive() {
									}
								}).show();
			}
		} else if (v == gd_play) {
			// 进入游戏
			if (!gd_check_clause.isChecked()) {
				GDToast.showFastToast(getActivity(),
						"gd_login_agree_clause_msg");
			} else if (mGDUserRecordInfo == null) {
				GDToast.showFastToast(getActivity(), "gd_login_select_account");
			} else {
				// The login type is turned into a string by concatenation, and the saved session
				// id, name and user id come from the selected record.
				mGDLoginFree.freeLogin(
						mGDUserRecordInfo.getUserSessionid(),
						mGDUserRecordInfo.getUserLoginType() + "",
						mGDUserRecordInfo.getUserName(),
						mGDUserRecordInfo.getUserId(), true);
			}
		} else if (v == gd_check_clause_btn) {
			Intent intent = new Intent(getActivity(),
					GdProtocolActivity.class);
			// The clause page is passed as an int extra under "loadUrl".
			intent.putExtra("loadUrl", GDConfig.GD_FROM_WEB_CLAUSE);
			GDPluginActivityHelper.startActivity(getActivity(), intent);
		} else if (v == gd_check_clause) {
			// Copies the clause state into the login view so both pages agree on whether the terms
			// were accepted.
			loginView.setCheck(gd_check_clause.isChecked());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from activities started during login are passed to the login action when it
		// exists.
		if (null != mGDLoginAction) {
			mGDLoginAction.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the base back handling and returns the pager to the login page when the more
		// page is showing.
		if (gd_viewpager.getCurrentItem() == GdLoginSwitchActivity.VIEW_MORE) {
			gd_viewpager.setCurrentItem(GdLoginSwitchActivity.VIEW_LOGIN);
			gd_back.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isBackPressed() {
		return false;
	}

	@Override
	public int getScreenOrientation() {
		// The orientation comes from the plugin parameters, not from the manifest.
		return GDAppInfo.getInstance().getPluginParams(getActivity())
				.getOrientationLogin();
	}

	@Override
	public void onLoginGetServer(User user, Server selectedServer) {
		// The last step of the flow: the user and chosen server are serialized together and sent
		// through handlerCallback with type 1.
		handlerCallback(1,
				GDUtil.toJson(user, selectedServer));
	}
}
