/*
 * Test screen that, once init runs, asks the SDK test wrapper for the Facebook promotion details
 * code and shows the returned code in a toast prefixed with the tag. Its request callbacks,
 * listener binding and click handling do nothing.
 */
package com.gd.platform.test;

import android.os.Bundle;
import android.view.View;

import com.gd.core.GData;
import com.gd.platform.view.GDBaseActivity;
import com.gd.sdk.listener.FacebookGetPromotionDetailsCodeListener;

public class TestGetFbInviableCodeActivity extends GDBaseActivity {
	private static final String TAG = "GetFbInviableCodeActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void requestSuccess(GData data) {
	}

	@Override
	public void requestFail(GData data) {
	}

	@Override
	public void init() {
		GDSDKTest.getIntance().gamedreamerFbGetPromotionDetailsCode(getActivity(), new FacebookGetPromotionDetailsCodeListener(){
			@Override
			public void onResult(String code) {
				showToastForStr(TAG + " code:" + code);
			}
		});

	}

	@Override
	public void bindListener() {
	}

	@Override
	public void onClick(View view) {
	}

}
