/*
 * init parses the share content and hands it to GDFacebookShare, whose listener turns the result
 * code into callback 9 as a plain number string. The share's result returns through
 * onActivityResult, which forwards it to the same facebookShare object made in init.
 */
package com.gd.platform.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.gd.core.GData;
import com.gd.platform.share.GDFacebookShare;
import com.gd.platform.view.GDBaseActivity;
import com.gd.sdk.share.GDShareFacebookContent;

/**
 * gamedreamerFacebookShare's screen: shares the content's link on Facebook and reports code 9 with
 * 1 shared, 2 cancelled or -1 failed; GDFacebookShare closes it.
 */
public class GdFacebookShareActivity extends GDBaseActivity {
	private GDFacebookShare facebookShare;

	@Override
	public void init() {
		GDShareFacebookContent content = JSON.parseObject(getIntent().getStringExtra("PROXY_INTENT_DATA"), GDShareFacebookContent.class);
		facebookShare = new GDFacebookShare(getActivity());
		facebookShare.setOnShareFacebookListener(new GDFacebookShare.GDShareFacebookListener() {
			@Override
			public void onShareFacebookResult(int code) {
				// The code is sent as its decimal text, so -1 becomes "-1"; this listener does not
				// close the screen itself.
				handlerCallback(9, String.valueOf(code));
			}
		});
		facebookShare.shareFb(content.getName(), content.getCaption(), content.getImageURL(), content.getUrlLink());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Needs the instance made in init; this forward is what lets the share's listener run.
		facebookShare.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void bindListener() {
	}

	@Override
	public void requestSuccess(GData resData) {
	}

	@Override
	public void requestFail(GData resData) {
	}

	@Override
	public void onClick(View v) {
	}
}
