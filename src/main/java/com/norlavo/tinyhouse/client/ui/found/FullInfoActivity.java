/*
 * Shows a poll topic for the city area saved in shared preferences, either as estate choices to
 * vote on or as a result list with vote counts. loadData fetches the topic on an EveAsyncTask, and
 * its onPostExecute picks initEstates or initResult from the pollFlag in the response. The estates
 * field links initEstates to save: each radio button's id is an index into estates, and save maps
 * the checked id back to an estate. A reply with addFlag 0 reruns loadData, and the other button
 * opens FullInfoActivity2 with the topic id.
 */
package com.norlavo.tinyhouse.client.ui.found;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.valvalio.mobile.eve.device.PhoneInfo;
import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.alibaba.fastjson.JSON;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.found.adapter.FullInfoResultAdapter;
import com.norlavo.tinyhouse.client.ui.found.svc.FoundSvcImpl;
import com.norlavo.tinyhouse.client.ui.zf.bean.ZfSelectInfo;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.PollDetail;
import com.norlavo.tinyhouse.platform.domain.pojo.PollTopic;
import com.norlavo.tinyhouse.platform.domain.pojo.PollTopicEstateRef;

import java.util.ArrayList;
import java.util.List;

public class FullInfoActivity extends TitleBarActivity implements
		View.OnClickListener {

	private RadioGroup mRadioGroup;
	private Button mSaveButton;
	private Button mFullToOther;

	private ScrollView mLayout;
	private ListView mListView;

	/**
	 * Set by loadData's onPostExecute and null until a response arrives, which is why onClick
	 * checks it before opening FullInfoActivity2.
	 */
	private PollTopic pollTopic;
	/**
	 * Order matters: save() uses radio button ids as indexes into this list.
	 */
	private List<PollTopicEstateRef> estates;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBar();
		setContentView(R.layout.fullinfo_activity);
		// initView must run first because loadData's callbacks use the views it looks up.
		initView();
		loadData();
	}

	private void initView() {
		mRadioGroup = (RadioGroup) findViewById(R.id.full_radiogroup);
		mFullToOther = (Button) findViewById(R.id.full_to_other);
		mSaveButton = (Button) findViewById(R.id.bottom);

		mLayout = (ScrollView) findViewById(R.id.fa_layout);
		mListView = (ListView) findViewById(R.id.fullinfo_result_listview);

		// The save button gets no listener here; initEstates or initResult gives it one, depending
		// on the response.
		mFullToOther.setOnClickListener(this);

	}

	private void setTitleBar() {
		setTitle("求点评");
		titleBar.showBackView();

		titleBar.setBackDrawable(getResources().getDrawable(
				R.drawable.title_back_selector));

		titleBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.zf_tab_white));
	}

	private void initEstates() {
		mLayout.setVisibility(View.VISIBLE);
		mSaveButton.setOnClickListener(this);

		// Counting from 0 lets save() pass the checked id straight to estates.get: with three
		// estates the buttons get ids 0, 1 and 2.
		int i = 0;
		for (PollTopicEstateRef pollTopicEstate : estates) {
			RadioButton mRadioButton = new RadioButton(this);
			mRadioButton.setText(pollTopicEstate.getEstateName());

			mRadioButton.setButtonDrawable(R.drawable.bd_radio_32_selector);
			mRadioButton.setPadding(20, 20, 20, 20);
			mRadioButton.setCompoundDrawablePadding(30);
			mRadioButton.setTextSize(14);

			// the button id is the estate's index in estates
			mRadioButton.setId(i++);

			mRadioGroup.addView(mRadioButton);
		}

	}

	/**
	 * The background step returns null when no "selectInfo" preference is saved, and then
	 * onPostExecute only closes the progress dialog.
	 */
	private void loadData() {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (result == null) {
					return;
				} else {
					SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					if (json == null) {
						return;
					} else {

						// All three values come from the response's data under the keys
						// "pollTopic", "pollFlag" and "pollDetail".
						pollTopic = json.dataToObject("pollTopic",
								PollTopic.class);
						boolean pollFlag = (Boolean) json.dataToObject(
								"pollFlag", boolean.class);
						PollDetail pollDetail = (PollDetail) json
								.dataToObject("pollDetail", PollDetail.class);

						if (pollTopic != null) {
							estates = pollTopic.getPollEstates();
							if (estates != null) {
								// pollFlag true leads to the read-only result list, and only when
								// pollDetail is present; false shows the voting choices.
								if (pollFlag == true) {
									if (pollDetail != null) {
										ArrayList<_FullInfoTopicEstate> tmpEstates = new ArrayList<_FullInfoTopicEstate>();

										// The total sums every estate's poll value and is given to
										// the adapter, so estates with 3, 5 and 2 polls give a
										// total of 10.
										int pollCount = 0;
										for (PollTopicEstateRef estate : estates) {
											_FullInfoTopicEstate tmpEstate = new _FullInfoTopicEstate();
											tmpEstate
													.setEstateName(estate.getEstateName());

											tmpEstate.setPoll(estate
													.getPollTopicEstateRefId()
													.intValue() == pollDetail
													.getPollTopicEstateRefId()
													.intValue());

											tmpEstate
													.setPoll(estate.getPoll());

											tmpEstates.add(tmpEstate);

											pollCount += estate.getPoll()
													.intValue();
										}

										initResult(tmpEstates,
												pollTopic.getPollTopicName(),
												pollCount);
									}
								} else {
									initEstates();
								}
							}
						}
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				// The saved selection is JSON parsed into ZfSelectInfo; only its city area id is
				// used, together with the value from PhoneInfo.getIMEI.
				String infoShare = (String) ESharedPerferenceHelper.Get(
						"selectInfo", String.class);
				SmallHouseJsonBean bean = null;
				if (infoShare != null && !infoShare.equals("")) {
					ZfSelectInfo tmp = JSON.parseObject(infoShare,
							ZfSelectInfo.class);
					FoundSvcImpl foundSvc = new FoundSvcImpl();

					bean = foundSvc.getfullInfoActivity(tmp.getCityAreaId(),
							PhoneInfo.getIMEI(FullInfoActivity.this));
				}
				return bean;
			}
		}.execute();
	}

	/**
	 * Hides the choices, relabels the save button and replaces its listener with one that only
	 * shows a toast, so no further vote is sent from this screen.
	 */
	private void initResult(ArrayList<_FullInfoTopicEstate> data, String title,
			int pollCount) {
		mLayout.setVisibility(View.GONE);

		mSaveButton.setText("已投票");

		mSaveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EToast.show(FullInfoActivity.this, "每期只能投一票哦");
			}
		});

		mListView.setVisibility(View.VISIBLE);
		FullInfoResultAdapter mAdapter = new FullInfoResultAdapter(this, data);
		mAdapter.setPollCount(pollCount);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bottom:
			save();
			break;
		case R.id.full_to_other:

			if (pollTopic != null) {
				Intent intent = new Intent(this, FullInfoActivity2.class);
				intent.putExtra("pollTopicId", pollTopic.getPollTopicId());
				startActivity(intent);
			}

			break;
		}

	}

	private void save() {
		// -1 means no estate is checked: nothing is sent.
		if (mRadioGroup.getCheckedRadioButtonId() == -1) {
			return;
		}
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (result == null) {
					return;
				} else {
					SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					// A code of "00000" counts as success; only then is addFlag read, and a value
					// of 0 reloads the topic so the result view replaces the choices.
					if (json.getCode().equals("00000")) {
						Integer flag = json.dataToObject("addFlag",
								Integer.class);

						if (flag.intValue() == 0) {
							EToast.show(FullInfoActivity.this, json.getInfo());
							loadData();
						} else {
							EToast.show(FullInfoActivity.this, json.getInfo());
						}

					} else {
						EToast.show(FullInfoActivity.this, json.getInfo());
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				// The checked id is read on the background thread and used twice as an index into
				// estates, for both the estate ref id and the topic id.
				FoundSvcImpl foundSvc = new FoundSvcImpl();
				return foundSvc.savefullInfo(
						estates.get(mRadioGroup.getCheckedRadioButtonId())
								.getPollTopicEstateRefId(),
						PhoneInfo.getIMEI(FullInfoActivity.this), estates
								.get(mRadioGroup.getCheckedRadioButtonId())
								.getPollTopicId());
			}
		}.execute();
	}
}
