/*
 * Shows a read-only list of estates taken from the "title", "estates" and "pollCount" intent
 * extras. If the title is empty or missing, the estates extra is missing, or pollCount is absent,
 * it shows an error toast and leaves the list without an adapter.
 */
package com.norlavo.tinyhouse.client.ui.found;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.ui.found.adapter.FullInfoResultAdapter;
import com.norlavo.tinyhouse.client.util.EToast;

import java.util.ArrayList;

public class FullInfoResultActivity extends TitleBarActivity {

	private ListView mListView;

	private String title;
	private int pollCount;
	private ArrayList<_FullInfoTopicEstate> data;
	private FullInfoResultAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBar();
		setContentView(R.layout.fullinfo_result);

		title = getIntent().getStringExtra("title");
		data = (ArrayList<_FullInfoTopicEstate>) getIntent()
				.getSerializableExtra("estates");
		// -1 marks a missing extra, so a real count of -1 would be rejected the same way.
		pollCount = getIntent().getIntExtra("pollCount", -1);

		if (title == null || TextUtils.isEmpty(title) || data == null
				|| pollCount == -1) {
			EToast.showError(this);
		} else {
			initView();
		}
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.fullinfo_result_listview);
		mAdapter = new FullInfoResultAdapter(this, data);
		mListView.setAdapter(mAdapter);
	}

	private void setTitleBar() {
		setTitle("求点评");
		titleBar.showBackView();

		titleBar.setBackDrawable(getResources().getDrawable(
				R.drawable.title_back_selector));

		titleBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.zf_tab_white));
	}

}
