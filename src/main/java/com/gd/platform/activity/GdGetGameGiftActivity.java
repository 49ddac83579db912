/*
 * Shows one game gift and claims it for the player. init parses the gift passed in the launching
 * intent, records the server code and any role id, and asks the action to claim it. requestSuccess
 * then fills the title, content and effective time from that parsed gift. Depending on the
 * response code, it either shows the serial number with a copy button or shows the server's
 * message with the button disabled. Failed or unhandled responses switch the loading layout to its
 * error view, whose retry repeats the same request, and the button copies the claimed serial
 * number to the clipboard.
 */
package com.gd.platform.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gd.core.GData;
import com.gd.platform.action.GDAction;
import com.gd.platform.action.GDGetGameGiftAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dto.GDGameGiftData;
import com.gd.platform.dto.GDGetGameGift;
import com.gd.platform.util.GDTimeUtil;
import com.gd.platform.view.GDBaseActivity;
import com.gd.platform.view.GDLoadingLayout;
import com.gd.sdk.dto.GDRoleIdInfo;
import com.gd.utils.ResLoader;

/**
 * 领取游戏礼包
 * 
 */
public class GdGetGameGiftActivity extends GDBaseActivity{
	private Button gd_header_back;
	private TextView gd_header_title;
	private TextView gd_get_gift_title;
	private TextView gd_gift_content;
	private TextView gd_get_gift_time;
	private TextView gd_get_gift_serial_number;
	private Button gd_gift_btn;
	private GDGetGameGiftAction mGDGetGameGiftAction;
	private GDGameGiftData mGDGameGiftData;
	private GDLoadingLayout gd_loading_layout;
	private GDGetGameGift gdGetGameGift;
	private String serverCode;
	private String roleId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void requestSuccess(GData data) {
		int code = (Integer) data.getData().get("code");
		// Only request type 602 is handled. The text fields come from the gift parsed in init,
		// while gdGetGameGift holds the claim result that the serial line and the copy button use.
		if (data.getRequestType() == 602) {
			if (code == GDAction.default_code || code == 5001) {
				gd_loading_layout.showView(0);
				gdGetGameGift = (GDGetGameGift) data.getData().get("data");
				gd_get_gift_title.setText(mGDGameGiftData.getPackageName());
				gd_gift_content.setText(ResLoader.getString(getActivity(), "gd_gift_content") + mGDGameGiftData.getContent());
				gd_get_gift_time.setText(ResLoader.getString(getActivity(), "gd_gift_time")
						+ GDTimeUtil.formatTime(mGDGameGiftData.getEffectiveTime()));
				// Code 5001 shows the server's message in place of a serial number and disables
				// the button, so onClick's copy branch cannot run for this response.
				if (code == 5001) {
					gd_gift_btn.setEnabled(false);
					gd_gift_btn.setText(ResLoader.getString(getActivity(), "gd_get_btn"));
					gd_gift_btn.setBackgroundDrawable(ResLoader.getDrawable(getActivity(), "gd_kefu4"));
					gd_get_gift_serial_number.setText(gdGetGameGift.getMessage());
				} else {
					if (code == GDAction.default_code) {
						String msg = ResLoader.getString(getActivity(), "gd_serial_number") + gdGetGameGift.getNum();
						gd_get_gift_serial_number.setText(msg);
						gd_gift_btn.setText(ResLoader.getString(getActivity(), "gd_copy_btn"));
						gd_gift_btn.setBackgroundDrawable(ResLoader.getDrawable(getActivity(), "gd_btn_orange_s"));
					}
				}
			} else {
				// Any other code is treated like a failed request: the error view with its retry
				// button is shown.
				gd_loading_layout.showView(1);
			}
		}
	}

	@Override
	public void requestFail(GData data) {
		gd_loading_layout.showView(1);
	}

	@Override
	public void init() {
		gd_header_title.setText(ResLoader.getString(getActivity(), "gd_get_gift_title"));
		// When no role is stored, roleId stays null and is still sent with the request.
		GDRoleIdInfo role  = GDAppInfo.getInstance().getRoleInfo(getActivity());
		if (role != null) {
			roleId = role.getRoleId();
		}
		gd_loading_layout.setOnLoadingLayoutListener(new GDLoadingLayout.OnLoadingLayoutListener() {
			@Override
			public void onRetryClick() {
				// Retry reuses serverCode and the parsed gift, both set later in init(); the retry
				// button shows only with the error view (showView(1)), so they are set by then.
				mGDGetGameGiftAction.getGameGift(serverCode, mGDGameGiftData.getId(), roleId);
			}
		});
		serverCode = getIntent().getStringExtra("serverCode");
		String data = getIntent().getStringExtra("data");
		// The gift must be parsed before the request goes out, because both requestSuccess and the
		// retry listener read its fields.
		mGDGameGiftData = JSON.parseObject(data, GDGameGiftData.class);
		// View state 2 stays up until a response or failure switches it to 0 or 1.
		gd_loading_layout.showView(2);
		mGDGetGameGiftAction.getGameGift(serverCode, mGDGameGiftData.getId(), roleId);
	}

	@Override
	public void bindListener() {
		setOnClick(gd_header_back, gd_gift_btn);
	}

	@Override
	public void onClick(View v) {
		if (v == gd_header_back) {
			getActivity().finish();
		} else if (v == gd_gift_btn) {
			try {
				ClipboardManager clipboard = 
						(ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the serial number from the last claim response; any exception here ends
				// in the failure toast rather than escaping onClick.
				clipboard.setPrimaryClip(ClipData.newPlainText(null, gdGetGameGift.getNum()));
				showToast("gd_copy_success");
			} catch (Exception e) {
				e.printStackTrace();
				showToast("gd_copy_fail");
			}
		}
	}
	
}
