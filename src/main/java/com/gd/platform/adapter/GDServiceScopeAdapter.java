/*
 * Feeds a list widget one TextView per tab from the list of GDServiceScopeInfo given at
 * construction, which is kept by reference rather than copied. Which tab is chosen lives in each
 * item's selected flag, not in the adapter. refreshList rewrites those flags and asks for a
 * redraw, and getView reads them to pick colours.
 */
package com.gd.platform.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gd.platform.dto.GDServiceScopeInfo;

import java.util.List;

/**
 * The tabs of the server list; the chosen one is highlighted.
 */
public class GDServiceScopeAdapter extends BaseAdapter {
	private List<GDServiceScopeInfo> list;
	private Activity activity;

	public GDServiceScopeAdapter(List<GDServiceScopeInfo> list, Activity activity) {
		this.list = list;
		this.activity = activity;
	}

	/** Makes the tab at position the chosen one. */
	public void refreshList(int position) {
		// Sets the flag at position and clears every other one, so at most one tab stays chosen. A
		// position outside 0..size-1 leaves no tab chosen.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setSelected(i == position);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is a TextView; anything else is replaced by a fresh
		// one.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		GDServiceScopeInfo scope = list.get(position);
		view.setText(scope.getScopeName());
		// The padding is in raw pixels, so it looks smaller on denser screens.
		view.setPadding(16, 24, 16, 24);
		// A chosen tab is white on orange; any other is black on light grey. Both colours are set
		// on every call, so a recycled view never keeps another tab's look.
		view.setTextColor(scope.isSelected() ? Color.WHITE : Color.BLACK);
		view.setBackgroundColor(scope.isSelected() ? Color.rgb(0xef, 0x6c, 0x00) : Color.rgb(0xee, 0xee, 0xee));
		return view;
	}
}
