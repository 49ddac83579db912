/*
 * Builds a spinner, an error text and a retry button in code, and shows one state at a time
 * through showView. The layout starts in the loading state.
 */
package com.gd.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gd.utils.ResLoader;

/**
 * Covers a screen's content while it loads: showView(0) shows the content, 1 an error with a retry
 * button, 2 the loading spinner.
 */
public class GDLoadingLayout extends LinearLayout {
	private final ProgressBar progress;
	private final TextView errorMsg;
	private final Button retry;
	private OnLoadingLayoutListener listener;

	public GDLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		progress = new ProgressBar(context);
		errorMsg = new TextView(context);
		errorMsg.setText(ResLoader.getString(context, "gd_network_error"));
		retry = new Button(context);
		retry.setText(ResLoader.getString(context, "gd_retry"));
		retry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The spinner shows before the listener runs, so a reload the listener starts
				// replaces the error at once; with no listener set, the layout stays on the
				// spinner.
				showView(2);
				if (listener != null) {
					listener.onRetryClick();
				}
			}
		});
		addView(progress);
		addView(errorMsg);
		addView(retry);
		showView(2);
	}

	public void showView(int state) {
		// State 0 hides the whole layout, 1 shows only the error text and retry button, and 2
		// shows only the spinner. Any other number leaves the layout visible with all three
		// hidden.
		setVisibility(state == 0 ? GONE : VISIBLE);
		progress.setVisibility(state == 2 ? VISIBLE : GONE);
		errorMsg.setVisibility(state == 1 ? VISIBLE : GONE);
		retry.setVisibility(state == 1 ? VISIBLE : GONE);
	}

	public void setErrorMsg(String msg) {
		// Replaces the network-error text set in the constructor; the text shows only in state 1.
		errorMsg.setText(msg);
	}

	public void setOnLoadingLayoutListener(OnLoadingLayoutListener listener) {
		this.listener = listener;
	}

	public interface OnLoadingLayoutListener {
		void onRetryClick();
	}
}
