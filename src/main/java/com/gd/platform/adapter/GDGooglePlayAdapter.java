/*
 * Holds the list of Play items and a buy callback; getView builds each row from scratch and wires
 * the price button to call the callback with that row's position. setItems swaps the list without
 * notifying, so callers must refresh the list themselves for the rows to change.
 */
package com.gd.platform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gd.platform.action.GDGooglePayAction;
import com.gd.platform.dto.GDGpPayItem;
import com.gd.platform.pay.gp.GooglePayBuyCallBack;

import java.util.List;

/**
 * The Google Play items: each row's name, and its price on a button that buys it.
 */
public class GDGooglePlayAdapter extends BaseAdapter {
	private List<GDGpPayItem> items;
	private GooglePayBuyCallBack callBack;

	public GDGooglePlayAdapter(Context context, List<GDGpPayItem> items, GDGooglePayAction action,
			GooglePayBuyCallBack callBack) {
		this.items = items;
		this.callBack = callBack;
	}

	public void setItems(List<GDGpPayItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The list's own context: in proxy mode the screen itself is not attached.
		Context context = parent.getContext();
		LinearLayout row = new LinearLayout(context);
		// A fresh row on each call: convertView is not reused, so scrolling builds new views.
		row.setPadding(16, 16, 16, 16);
		TextView name = new TextView(context);
		name.setText(items.get(position).getItemName());
		name.setTextColor(Color.BLACK);
		// Zero width with weight 1 lets the name take whatever space the price button leaves.
		row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button price = new Button(context);
		price.setText(items.get(position).getPrice());
		// A focusable button inside a ListView row keeps the row itself from taking clicks and
		// focus; turning it off still leaves the button clickable.
		price.setFocusable(false);
		price.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the index, not the item, so the callback must look it up in the same list
				// this adapter shows.
				callBack.buy(position);
			}
		});
		row.addView(price);
		return row;
	}
}
