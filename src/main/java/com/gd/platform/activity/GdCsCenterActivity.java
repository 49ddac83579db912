/*
 * init fills the list at once from the question types kept in the local table, then asks the
 * server; its reply (request type 301) replaces the list through the same showTypes. The types
 * field and the adapter's rows come from the same list in the same order, so a checked row's
 * position indexes straight into types when a question is sent. Any other successful request is
 * taken as a sent question.
 */
package com.gd.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gd.core.GData;
import com.gd.platform.action.GDAction;
import com.gd.platform.action.GDCsAction;
import com.gd.platform.constant.GDEventType;
import com.gd.platform.db.GDCsQuestionTypeDb;
import com.gd.platform.dto.GDQuestionType;
import com.gd.platform.util.GDToast;
import com.gd.platform.view.GDBaseActivity;
import com.gd.utils.ResLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer-service center: the question types (those kept, then the server's), and a question
 * of the chosen type sent.
 */
public class GdCsCenterActivity extends GDBaseActivity {
	private Button gd_header_back;
	private TextView gd_header_title;
	private ListView gd_cs_types;
	private EditText gd_cs_content;
	private Button gd_cs_send;
	private GDCsAction mGDCsAction;
	private List<GDQuestionType> types;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {
		gd_header_title.setText(ResLoader.getString(getActivity(), "gd_cs_title"));
		mGDCsAction.handlerLogEvent(GDEventType.GD_EVENT_TYPE_OPEN_CS, null);
		showTypes(new GDCsQuestionTypeDb(getActivity(), false).query());
		mGDCsAction.getQuestionTypes();
	}

	/**
	 * Keeps the list and builds one single-choice row per type name in list order; each call
	 * replaces the adapter.
	 */
	private void showTypes(List<GDQuestionType> list) {
		types = list;
		List<String> names = new ArrayList<String>();
		for (GDQuestionType type : list) {
			names.add(type.getName());
		}
		gd_cs_types.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, names));
	}

	@Override
	public void bindListener() {
		setOnClick(gd_header_back, gd_cs_send);
	}

	@Override
	public void onClick(View v) {
		// Read before the branch; INVALID_POSITION means no row is checked, as before the user
		// taps one.
		int checked = gd_cs_types.getCheckedItemPosition();
		if (v == gd_header_back) {
			getActivity().finish();
		} else if (checked == ListView.INVALID_POSITION) {
			GDToast.showFastToast(getActivity(), "gd_cs_choose_type");
		} else {
			// The type's value, not its shown name, goes to the server, and an empty message is
			// still sent.
			mGDCsAction.sendQuestion(types.get(checked).getValue(), gd_cs_content.getText().toString());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void requestSuccess(GData data) {
		// Any code other than default_code is dropped without a message to the user.
		if ((Integer) data.getData().get("code") != GDAction.default_code) {
			return;
		}
		if (data.getRequestType() == 301) {
			showTypes((List<GDQuestionType>) data.getData().get("types"));
		} else {
			GDToast.showFastToast(getActivity(), "gd_cs_send_success");
			// The text is cleared only after the server confirms, so a failed send keeps what the
			// user typed.
			gd_cs_content.setText("");
		}
	}

	@Override
	public void requestFail(GData data) {
	}
}
