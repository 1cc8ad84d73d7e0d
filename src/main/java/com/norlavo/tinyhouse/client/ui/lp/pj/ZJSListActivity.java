/*
 * Shows a pull-to-refresh list of expert comment articles for an estate or a house layout, whose
 * ids come from intent extras, and opens a tapped article in HtmlActivity. onCreate reads the ids
 * and, when offline, shows a retry panel instead of loading. initData starts loadData for each id
 * present and wires up the list and adapter. loadData runs LPSvc.getArticles on a background task
 * and appends successful results to the articles list that the adapter reads.
 */
package com.norlavo.tinyhouse.client.ui.lp.pj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.NetWork;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.constant.article.ArticleEntityTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;

import java.util.ArrayList;
import java.util.List;

public class ZJSListActivity extends TitleBarActivity {

	private PullToRefreshListView mListView;

	private ZJSAdapter mAdapter;

	/**
	 * The adapter is built over this list, and results are appended in place before it is
	 * notified, so this list instance must not be replaced.
	 */
	private ArrayList<ExpertCommentArticle> articles = new ArrayList<ExpertCommentArticle>();
	
	/**
	 * Page index: the request offset is page * PAGESIZE, so page 0 starts at 0 and page 2 would
	 * start at 40.
	 */
	private int page = 0;

	private final int PAGESIZE = 20;
	
	/**
	 * -1 means the extra was absent; initData loads only for ids that differ from -1.
	 */
	private int estateId = -1;
	private int houseId = -1;
	
	private LinearLayout no_net_lay;
	
	private int id;
	
	/**
	 * Holds the entity type of the last load started; when both ids are present, it ends as the
	 * house layout code.
	 */
	private Integer  type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("专家说");
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));// 返回按钮样式
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
		estateId = getIntent().getIntExtra("estateId", -1);
		houseId = getIntent().getIntExtra("houseLayoutId", -1);
		setContentView(R.layout.pj_zjs_list);
		no_net_lay = (LinearLayout) findViewById(R.id.zjs_no_net_lay);
		// Offline case: the retry panel is shown and nothing loads. A tap on the retry text loads
		// only once a connection exists; otherwise the tap does nothing.
		if (!NetWork.isNetworkConnected(this)) {
			no_net_lay.setVisibility(View.VISIBLE);
			TextView chongshi_text = (TextView) findViewById(R.id.chongshi_text);
			chongshi_text.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (NetWork.isNetworkConnected(ZJSListActivity.this)) {
						no_net_lay.setVisibility(View.GONE);
						initData();
					}
				}
			});
			return;
		}
		initData();
	}

	private void initData() {
		// Both branches can run, so an intent with both ids sends two requests, and their results
		// land in the same list in whatever order they return.
		if (estateId != -1) {
			type = ArticleEntityTypeConstants.ESTATE.code;
			loadData(estateId, true, type);
		}
		if (houseId != -1) {
			type = ArticleEntityTypeConstants.HOUSE_LAYOUT.code;
			loadData(houseId, true, type);
		}

		// The loads above have already started, and their onPostExecute uses mListView and
		// mAdapter, so it relies on results arriving after these assignments.
		mListView = (PullToRefreshListView) findViewById(R.id.zjs_listview);
		mAdapter = new ZJSAdapter(this, articles);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				Intent intent = new Intent(ZJSListActivity.this,
						HtmlActivity.class);
				// Positions arrive offset by one: tapping position 1 reads articles index 0.
				intent.putExtra("title", articles.get(position - 1)
						.getCommentSubject().getSubjectName());

				String url = articles.get(position - 1).getArticleUrl();
				// A URL that does not start with http is treated as a server path and prefixed
				// with the resource base; a null URL passes through unchanged.
				if (url != null && !url.startsWith("http")) {
					url = "http://www.estates.example/resource" + url;
				}
				intent.putExtra("url", url);
				intent.putExtra("id", articles.get(position - 1).getArticleId());
				intent.putExtra("articleName", articles.get(position - 1)
						.getArticleName());
				intent.putExtra("articleBrief", articles.get(position - 1)
						.getArticleBrief());

				String coverImageUrl = articles.get(position - 1)
						.getArticleCoverImg();
				// The cover image follows the same prefixing rule as the article URL.
				if (coverImageUrl != null && !coverImageUrl.startsWith("http")) {
					coverImageUrl = "http://www.estates.example/resource"
							+ coverImageUrl;
				}
				intent.putExtra("coverImageUrl", coverImageUrl);

				startActivity(intent);
			}
		});

	}

	private void loadData(final int id, final boolean flag, final Integer type) {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				if (flag) {
					startProgressDialog();
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (flag) {
					stopProgressDialog();
				}

				if (result != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					if (json != null) {
						// Only code "00000" appends articles; any other code adds nothing and
						// shows no message.
						if (json.getCode().equals("00000")) {
							List<ExpertCommentArticle> tmpArticles = json
									.dataToObjectList("articleList",
											ExpertCommentArticle.class);
							// A null or empty list shows the no-more-data toast and leaves the
							// list as it is.
							if (tmpArticles != null && tmpArticles.size() > 0) {
								articles.addAll(tmpArticles);
								mAdapter.notifyDataSetChanged();
							} else {
								EToast.show(ZJSListActivity.this, "无更多数据");
							}
						}
					}
				}

				// Runs whatever the outcome, including a null result, so the pull indicator always
				// resets.
				mListView.onRefreshComplete();
			}

			@Override
			protected Object doInBackground() throws HttpException {
				// Asks for content, subject and author; with page 0 and PAGESIZE 20, this sends
				// beginNum 0 and size 20.
				return new LPSvc().getArticles(type, id, true, true, true, page
						* PAGESIZE, PAGESIZE);
			}

		}.execute();
	}
}
