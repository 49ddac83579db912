/*
 * init fills the header and the member fields from the user kept in GDAppInfo; without one it
 * shows the params error and leaves the fields as they are. The back button is the only view
 * bound, so any click closes the screen.
 */
package com.gd.platform.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gd.core.GData;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.util.GDUtil;
import com.gd.platform.view.GDBaseActivity;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.utils.ResLoader;

/**
 * The member center: the logged-in user's name, login type and id, and a way back.
 */
public class GdMemberCenterActivity extends GDBaseActivity {
	private Button gd_header_back;
	private TextView gd_header_title;
	private TextView gd_member_name;
	private TextView gd_member_id;
	private ImageView gd_member_login_type;

	@Override
	public void init() {
		gd_header_title.setText(ResLoader.getString(getActivity(), "gd_member_center"));
		GDInfoUser user = GDAppInfo.getInstance().getUserInfo(getActivity());
		if (user == null) {
			showParamsError(400);
			return;
		}
		gd_member_name.setText(user.getShowname());
		// The localized label and the user id are joined with no separator between them.
		gd_member_id.setText(ResLoader.getString(getActivity(), "gd_member_id") + user.getUserid());
		GDUtil.setLoginTypeIcon(user.getLoginType(), gd_member_login_type);
	}

	@Override
	public void bindListener() {
		setOnClick(gd_header_back);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is bound, so the clicked view is not checked.
		getActivity().finish();
	}

	@Override
	public void requestSuccess(GData resData) {
	}

	@Override
	public void requestFail(GData resData) {
	}
}
