/*
 * init reads the page number, titles the header from TITLES at that number minus one, and loads
 * the page's URL for the current language into the web view.
 */
package com.gd.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.gd.core.GData;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDUtil;
import com.gd.platform.view.GDBaseActivity;
import com.gd.utils.ResLoader;

/**
 * One of the game's pages for the language, by the "loadUrl" extra: 1 privacy policy, 2 terms of
 * service, 3 rules, 4 the clause the user agrees to at login (the terms of service).
 */
public class GdProtocolActivity extends GDBaseActivity {
	/**
	 * Indexed by page minus one, so the extra must be 1 to 4; entries 2 and 4 share the
	 * terms-of-service title.
	 */
	private static final String[] TITLES = { "gd_privacy_policy", "gd_terms_service", "gd_rules", "gd_terms_service" };
	private Button gd_header_back;
	private TextView gd_header_title;
	private WebView gd_webview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		int page = getIntent().getIntExtra("loadUrl", GDConfig.GD_FROM_WEB_PRIVACY);
		String language = GDAppInfo.getInstance().getLanguage(getActivity());
		gd_header_title.setText(ResLoader.getString(getActivity(), TITLES[page - 1]));
		// With no extra the privacy constant is both the default and the page chosen; any page
		// other than the privacy and rules constants falls through to the service terms.
		gd_webview.loadUrl(page == GDConfig.GD_FROM_WEB_PRIVACY ? GDUtil.getPrivacy(language)
				: page == GDConfig.GD_FROM_WEB_RULES ? GDUtil.getSuratcara(language) : GDUtil.getServiceterms(language));
	}

	@Override
	public void bindListener() {
		setOnClick(gd_header_back);
	}

	@Override
	public void onClick(View v) {
		getActivity().finish();
	}

	@Override
	public void requestSuccess(GData resData) {
	}

	@Override
	public void requestFail(GData resData) {
	}
}
