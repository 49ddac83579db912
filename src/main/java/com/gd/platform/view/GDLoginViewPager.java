/*
 * A FrameLayout in the place of a pager: setAdapter adds every page as a child, and setCurrentItem
 * shows one page and hides the rest.
 */
package com.gd.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.gd.platform.adapter.GDLoginViewPagerAdaper;

/**
 * The login screens' pages (login ways, more login ways): one page shows at a time.
 */
public class GDLoginViewPager extends FrameLayout {
	private int currentItem;

	public GDLoginViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(GDLoginViewPagerAdaper adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getItem(i));
		}
		// A new adapter always starts on its first page.
		setCurrentItem(0);
	}

	public void setCurrentItem(int item) {
		currentItem = item;
		for (int i = 0; i < getChildCount(); i++) {
			// An index outside the children, such as 2 with two pages, hides every page but is
			// still stored.
			getChildAt(i).setVisibility(i == item ? VISIBLE : GONE);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}
}
