/*
 * Lists past evaluation activities for the city area passed in the intent as "cityAreaId", in a
 * pull-to-refresh list with an empty-state panel. onCreate loads the list once behind a progress
 * dialog, and both pull gestures call the same loader without the dialog.
 */
package com.norlavo.tinyhouse.client.ui.found;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.found.adapter.EvaluationReviewAdapter;
import com.norlavo.tinyhouse.client.ui.found.svc.FoundSvcImpl;
import com.norlavo.tinyhouse.platform.domain.pojo.EvaluationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @className: EvaluationReviewActivity
 * @description: 往期全解
 */
public class EvaluationReviewActivity extends TitleBarActivity {

	private PullToRefreshListView mListview;
	private EvaluationReviewAdapter reviewAdapter;
	/**
	 * Replaced as a whole by each load that returns "00000", and a new adapter is built for it
	 * each time.
	 */
	private List<EvaluationActivity> evaluationActivities = new ArrayList<EvaluationActivity>();
	private LinearLayout emptyReviewEvaluation;
	private Integer cityAreaId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluation_review_fragment);
		initTitleBar();
		initView();
		
		// Falls back to -1 when the extra is absent; that value is passed to the service as it is.
		cityAreaId = getIntent().getIntExtra("cityAreaId", -1);
		loadEvaluationReviewData(cityAreaId,true);
	}
	

	private void initView() {

		mListview = (PullToRefreshListView) findViewById(R.id.evaluation_review_list);
		emptyReviewEvaluation = (LinearLayout) findViewById(R.id.empty_review_evaluation);
		// The pull list shows this panel in place of rows when the adapter is empty.
		mListview.setEmptyView(emptyReviewEvaluation);
		mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				String label = DateUtils.formatDateTime(
						getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				loadEvaluationReviewData(cityAreaId,false);
			}

			// Pulling up requests the same data as pulling down, so it refreshes the whole list
			// instead of appending a further page.
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				String label = DateUtils.formatDateTime(
						EvaluationReviewActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				loadEvaluationReviewData(cityAreaId,false);
			}
		});
	}

	private void initTitleBar() {
		setTitle("往期全解");
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
	}

	/**
	 * @description:加载点评数据[调用接口]
	 */
	private void loadEvaluationReviewData(final Integer cityAreaId,final boolean flag) {
		// flag shows the progress dialog only for the first load; pulls rely on the list's own
		// refresh indicator.
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				if(flag){
					startProgressDialog();
				}
			}

			@Override
			protected void onPostExecute(Object data) {
				if(flag){
					stopProgressDialog();
				}
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				// A null response or any code other than "00000" leaves the current list and
				// adapter unchanged.
				if (json != null) {
					if (json.getCode().equals("00000")) {
						evaluationActivities = json.dataToObjectList("evaluationActivitys", EvaluationActivity.class);
						reviewAdapter = new EvaluationReviewAdapter(EvaluationReviewActivity.this, evaluationActivities);
						mListview.setAdapter(reviewAdapter);
						((ListView) mListview.getRefreshableView()).setSelection(0);
					}
				}
				// Runs on every outcome, so the pull indicator stops even when the request
				// returned nothing.
				mListview.onRefreshComplete();
			}

			@Override
			protected Object doInBackground() throws HttpException {
				// The second argument is fixed at 0, so every call asks for the same data.
				SmallHouseJsonBean json = new FoundSvcImpl().getEvaluationActivity(cityAreaId, 0);
				return json;
			}
		}.execute();
	}
}
