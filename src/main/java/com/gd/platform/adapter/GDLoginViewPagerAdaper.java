package com.gd.platform.adapter;

import android.view.View;

import java.util.List;

/**
 * The login pager's pages, in the order the pager shows them.
 */
public class GDLoginViewPagerAdaper {
	private final List<View> views;

	public GDLoginViewPagerAdaper(List<View> views) {
		// The list is held as given, so later changes to it show in getCount and getItem.
		this.views = views;
	}

	public int getCount() {
		return views.size();
	}

	public View getItem(int position) {
		return views.get(position);
	}
}
