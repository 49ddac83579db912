package com.gd.platform.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.gd.platform.action.GDLoginAction;
import com.gd.platform.listener.GDLoginViewListener;
import com.gd.platform.util.GDToast;
import com.gd.utils.ResLoader;

/**
 * The login page: guest login, Facebook login (each only once the clause is agreed to) and the
 * way to the more login ways.
 */
public class GDLoginView extends GDBaseView {
	private Button gd_login_guest;
	private Button gd_login_facebook;
	private Button gd_login_more;
	private boolean isCheck;
	private GDLoginAction mGDLoginAction;
	private GDLoginViewListener mGDLoginViewListener;

	/** isCheck: whether the clause starts agreed to, as the screen's clause box does. */
	public GDLoginView(Activity activity, boolean isCheck) {
		super(activity);
		this.isCheck = isCheck;
	}

	@Override
	public View onCreateView() {
		return LayoutInflater.from(activity).inflate(ResLoader.getLayout(activity, "gd_login_view"), null);
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void bindListener() {
		setOnClick(gd_login_guest, gd_login_facebook, gd_login_more);
	}

	public void setViewAction(GDLoginAction action) {
		this.mGDLoginAction = action;
	}

	public void setEventListener(GDLoginViewListener listener) {
		this.mGDLoginViewListener = listener;
	}

	/**
	 * Called when the clause box changes, so the next click sees the new state.
	 */
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	@Override
	public void onClick(View v) {
		// More is checked before the clause, so it works without agreement while guest and
		// Facebook do not. setEventListener and setViewAction must have been called before any
		// click.
		if (v == gd_login_more) {
			mGDLoginViewListener.showMore();
		} else if (!isCheck) {
			GDToast.showFastToast(activity, "gd_login_agree_clause_msg");
		} else if (v == gd_login_guest) {
			mGDLoginAction.loginTrial();
		} else if (v == gd_login_facebook) {
			mGDLoginAction.loginFacebook();
		}
	}
}
