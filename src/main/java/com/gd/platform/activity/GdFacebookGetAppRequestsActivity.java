package com.gd.platform.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.gd.core.GData;
import com.gd.platform.view.GDBaseActivity;

/**
 * faceBookGetAppRequests's screen: the app requests the signed-in Facebook account received; code
 * 16 with code 1 and the requests in data, or -1 and why not in msg.
 */
public class GdFacebookGetAppRequestsActivity extends GDBaseActivity {

	@Override
	public void init() {
		// The answer comes back on the callback; the screen stays open until then and is closed
		// there.
		new GraphRequest("me/apprequests", new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				JSONObject result = new JSONObject();
				if (response.getJSONObject() != null) {
					// Facebook's whole answer, with code added beside its own fields.
					result = JSON.parseObject(response.getJSONObject().toString());
					result.put("code", 1);
				} else {
					// With no body, the error's message is reported instead.
					result.put("code", -1);
					result.put("msg", response.getError().getMessage());
				}
				handlerCallback(16, result.toJSONString());
				getActivity().finish();
			}
		}).executeAsync();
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
