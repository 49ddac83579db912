package com.gd.platform.activity;

import com.gd.core.GData;
import com.gd.platform.pay.gp.Purchase;
import com.gd.platform.util.GDCoinUtil;

/**
 * Resends each purchase GDCoinUtil kept: the Google Play pay screen's start (Play's setup, then
 * each purchase Play holds as 707, sent again when it is kept), without its item list; it closes
 * once the GD server has answered each one sent.
 */
public class GdCheckPurchaseActivity extends GdGooglePlayActivity {
	/**
	 * Purchases resent because GDCoinUtil kept them, whose 704 answer has not come yet.
	 */
	private int sent;

	@Override
	public void requestSuccess(GData data) {
		if (data.getRequestType() == 707) {
			// Only a purchase GDCoinUtil kept is counted, but each 707 still goes on to the
			// parent's handling.
			if (GDCoinUtil.get(getActivity(), ((Purchase) data.getData().get("purchase")).getOrderId()) != null) {
				sent++;
			}
			super.requestSuccess(data);
		} else if (data.getRequestType() == 704) {
			answered();
		}
	}

	@Override
	public void requestFail(GData data) {
		if (data.getRequestType() == 704) {
			answered();
		}
	}

	/** A check answered, confirmed or not: what the server did not confirm stays kept for the next time. */
	private void answered() {
		if (--sent == 0) {
			finish();
		}
	}

	@Override
	public void onGetItem() {
		// Nothing was kept to resend, so nothing is awaited and the screen closes at once.
		if (sent == 0) {
			finish();
		}
	}
}
