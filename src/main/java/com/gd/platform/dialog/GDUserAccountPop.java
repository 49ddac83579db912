/*
 * Shows the remembered accounts in a PopupWindow that holds a ListView backed by an ArrayAdapter.
 * update replaces the adapter's contents, and show drops the popup below an anchor at the anchor's
 * width. Row taps and delete taps are passed on to the OnSelectListener. setOnSelectListener must
 * be called before the popup is shown, since both tap paths call the listener directly.
 */
package com.gd.platform.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gd.platform.db.GDUserRecordDb;
import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.platform.util.GDUtil;
import com.gd.utils.ResLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The remembered accounts, dropped down under the switch row: tapping one chooses it, its delete
 * button forgets it.
 */
public class GDUserAccountPop {
	private final Activity activity;
	private final ArrayAdapter<GDUserRecordInfo> adapter;
	private final PopupWindow popup;
	private OnSelectListener listener;

	public GDUserAccountPop(final Activity activity) {
		this.activity = activity;
		// The layout resource id of 0 is never used, because getView inflates its own row layout.
		adapter = new ArrayAdapter<GDUserRecordInfo>(activity, 0, new ArrayList<GDUserRecordInfo>()) {
			@Override
			public View getView(int position, View row, ViewGroup parent) {
				// A row is inflated only when there is no recycled row to reuse.
				if (row == null) {
					row = LayoutInflater.from(activity).inflate(ResLoader.getLayout(activity, "gd_user_account_pop_item"), parent, false);
				}
				final GDUserRecordInfo user = getItem(position);
				GDUtil.setLoginTypeIcon(user.getUserLoginType(), (ImageView) row.findViewById(id("gd_account_icon")));
				((TextView) row.findViewById(id("gd_account_name"))).setText(user.getUserName());
				// The delete handler is set again on every bind because a recycled row may now
				// show another account. The captured user is the one at this position.
				row.findViewById(id("gd_account_delete")).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deleting removes the account from the database first, by both id and
						// name, then from the adapter, which redraws the list, and last tells the
						// listener. The popup stays open.
						new GDUserRecordDb(activity, false).delete(user.getUserId(), user.getUserName());
						remove(user);
						listener.onDelete(user);
					}
				});
				return row;
			}
		};
		ListView list = new ListView(activity);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup is dismissed before the choice is handed on, so the listener runs with
				// the popup already closed.
				popup.dismiss();
				listener.onSelect(adapter.getItem(position));
			}
		});
		// A focusable popup takes key input, so the back key closes it. The background drawable
		// lets outside taps close it on older Android releases.
		popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	private int id(String name) {
		return ResLoader.getId(activity, name, "id");
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	public void update(List<GDUserRecordInfo> accounts) {
		// Replaces the contents instead of appending, so calling update twice with the same list
		// does not duplicate rows.
		adapter.clear();
		adapter.addAll(accounts);
	}

	public void show(View anchor) {
		// The width is read again on each show so it matches the anchor's current layout. If
		// called before the anchor is laid out, getWidth returns 0.
		popup.setWidth(anchor.getWidth());
		popup.showAsDropDown(anchor);
	}

	public interface OnSelectListener {
		void onSelect(GDUserRecordInfo user);

		void onDelete(GDUserRecordInfo user);
	}
}
