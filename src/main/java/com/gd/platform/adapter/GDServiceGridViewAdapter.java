/*
 * Shows the current server list in a grid and lets the owner swap it with refreshList, which
 * redraws. getList returns that same list, so a clicked position maps to its server.
 */
package com.gd.platform.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gd.platform.dto.GDServerInfo;
import com.gd.utils.ResLoader;

import java.util.List;

/**
 * The servers of the chosen tab: each server's name, marked new or hot, greyed while under
 * maintenance.
 */
public class GDServiceGridViewAdapter extends BaseAdapter {
	private List<GDServerInfo> list;
	private Activity activity;

	public GDServiceGridViewAdapter(List<GDServerInfo> list, Activity activity) {
		this.list = list;
		this.activity = activity;
	}

	public List<GDServerInfo> getList() {
		return list;
	}

	public void refreshList(List<GDServerInfo> list) {
		this.list = list;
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
		// Reuses an old cell only when it is a TextView; otherwise builds a new one on the
		// activity.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		GDServerInfo server = list.get(position);
		// New wins over hot: a server that is both shows only the new mark, and one that is
		// neither gets no mark.
		String mark = server.isNew() ? ResLoader.getString(activity, "gd_server_new")
				: server.isHot() ? ResLoader.getString(activity, "gd_server_hot") : "";
		view.setText(server.getServerName() + mark);
		view.setGravity(Gravity.CENTER);
		view.setPadding(8, 24, 8, 24);
		view.setTextColor(Color.WHITE);
		// Status 1 gives a green cell; any other status gives grey.
		view.setBackgroundColor(server.getStatus() == 1 ? Color.rgb(0x2e, 0x7d, 0x32) : Color.rgb(0x75, 0x75, 0x75));
		return view;
	}
}
