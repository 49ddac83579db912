package com.gd.platform.pay.gp;

/**
 * A Google Play pay screen: buys the item at index of its list.
 */
public interface GooglePayBuyCallBack {
	/**
	 * index is a position in the screen's own list, not a product id.
	 */
	void buy(int index);
}
