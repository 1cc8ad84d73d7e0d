/*
 * Shows a paged list of user comments for one estate or one house layout named in the launching
 * intent, with pull-down refresh, pull-up loading and praise toggling. initData works out the
 * target id and favorite type, wires the pull-to-refresh list and adapter to the shared comments
 * list, then loads the first page. loadData fetches on a background task, and the pull callbacks
 * move the shared page counter before calling it. zan and notZan send a praise change and, on
 * success, go back to page 0 and reload. onResume reloads as well, so a first start requests the
 * same page twice.
 */
package com.norlavo.tinyhouse.client.ui.lp.pj;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.NetWork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.constant.favorite.FavoriteTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserComment;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends TitleBarActivity {
	
	private ArrayList<THUserComment> comments = new ArrayList<THUserComment>();
	private PullToRefreshListView mListView;
	private CommentAdapter mAdapter;
	private Estate estate;
	private HouseLayout houseType;
	/**
	 * Zero-based page index; each request asks from row page * pageSize, so page 2 with pageSize
	 * 20 starts at row 40.
	 */
	private int page = 0;
	private int pageSize = 20;
	private LinearLayout no_net_lay;
	/** 楼盘id或者户型id */
	private Integer id = 0;
	/** 收藏类型：楼盘或户型 */
	private Integer type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("大家说");
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(
				R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.zf_tab_white));
		setContentView(R.layout.commentlist);

		no_net_lay = (LinearLayout) findViewById(R.id.commentlist_no_net_lay);

		// When offline, the no-network layout is shown but initData still runs below. The retry
		// text runs initData again once a network is present, which builds a new adapter over the
		// same comments list and loads again.
		if (!NetWork.isNetworkConnected(CommentListActivity.this)) {
			no_net_lay.setVisibility(View.VISIBLE);
			TextView chongshi_text = (TextView) findViewById(R.id.chongshi_text);
			chongshi_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (NetWork.isNetworkConnected(CommentListActivity.this)) {
						no_net_lay.setVisibility(View.GONE);
						initData();
					}
				}
			});
		}
		initData();
	}

	private void initData() {
		estate = (Estate) getIntent().getSerializableExtra("estate");
		houseType = (HouseLayout) getIntent().getSerializableExtra(
				"houseLayout");

		// A house layout in the intent wins over an estate. If neither extra is present, id stays
		// 0 and the type is estate.
		if (houseType != null) {
			id = houseType.getHouseLayoutId();
			type = FavoriteTypeConstants.HOUSE_LAYOUT.code;
		} else {
			if (estate != null) {
				id = estate.getEstateId();
			}
			type = FavoriteTypeConstants.ESTATE.code;
		}

		mListView = (PullToRefreshListView) findViewById(R.id.commentlist_listview);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 下拉刷新
						DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// The page counter is reset and the list emptied first because this load
						// passes false, which appends. Appending to an empty list gives a fresh
						// first page.
						page = 0;
						comments.clear();
						mAdapter.notifyDataSetChanged();
						loadData(type, id, false);
					}

					// Moves to the next page number before loading. The result is then added below
					// what is shown.
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 上拉加载更多
						page++;
						loadData(type, id, false);
					}
				});
		// position indexes the shared comments list. A true zanOrNot cancels the praise through
		// notZan, and false adds one through zan.
		mAdapter = new CommentAdapter(
				CommentListActivity.this, comments,
				new com.norlavo.tinyhouse.client.ui.lp.pj.CommentAdapter.OnZanClickListener() {
					@Override
					public void onZanClick(int position, boolean zanOrNot) {
						if (zanOrNot) {
							notZan(comments.get(position).getUserCommentId());
						} else {
							zan(comments.get(position).getUserCommentId());
						}
					}
				});
		mListView.setAdapter(mAdapter);
		loadData(type, id, true);
	}

	/**
	 * flag true shows a progress dialog and replaces the list with the result; false is silent and
	 * appends. The request itself reads the fields type, id and page at the moment the background
	 * step runs.
	 */
	private void loadData(final Integer entityType, final Integer entityId,
			final boolean flag) {
		new EveAsyncTask(null) {
			@Override
			protected void onPreExecute() {
				if (flag)
					startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				if (flag)
					stopProgressDialog();
				boolean loaded = false;
				if (result != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					// Only a response whose code is "00000" has its "commentList" read; any other
					// code or a null result changes no rows.
					if (json != null && json.getCode().equals("00000")) {
						List<THUserComment> tmp = json.dataToObjectList(
								"commentList", THUserComment.class);
						// A non-empty result replaces the whole list, or after a pull is added
						// below it (a pull-down has emptied the list already). An empty result
						// keeps the current rows and only shows a toast.
						if (tmp != null && tmp.size() > 0) {
							loaded = true;
							if (flag)
								comments.clear();
							comments.addAll(tmp);
							mAdapter.notifyDataSetChanged();
						} else {
							EToast.show(CommentListActivity.this, "无更多数据");
						}
					}
				}
				// A pull-up that brought no page steps the counter back to the page shown.
				if (!flag && !loaded && page > 0)
					page--;
				// Called on every outcome, including a null result, so the pull indicator always
				// stops.
				mListView.onRefreshComplete();
			}

			@Override
			protected Object doInBackground() throws HttpException {
				// A logged-in user's id is sent with the request, and null is sent otherwise. The
				// offset and count come from page and pageSize, as described at the page field.
				if (SmallHouseApplication.user != null)
					return new LPSvc().getComments(type,
							id, 0, SmallHouseApplication.user.getUserId(), page
									* pageSize, pageSize);
				else
					return new LPSvc().getComments(type,
							id, 0, null, page * pageSize, pageSize);
			}
		}.execute();
	}

	/**
	 * 点赞
	 */
	private void zan(final int userCommentId) {
		// Praising needs a user. Without one this shows a toast and opens the login screen, while
		// notZan only shows the toast.
		if (SmallHouseApplication.user == null) {
			EToast.show(CommentListActivity.this, "请先登录");
			startActivity(new Intent(CommentListActivity.this,
					LoginActivity.class));
		} else {
			new EveAsyncTask(null) {
				@Override
				protected void onPreExecute() {
				}

				@Override
				protected void onPostExecute(Object result) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					if (json != null) {
						if (json.getCode().equals("00000")) {
							AddFlag flag = (AddFlag) json
									.dataToObject(AddFlag.class);
							// An addFlag of "0" counts as success and reloads from page 0 with the
							// progress dialog. Any other value, or a non-success code, only shows
							// the server's info text.
							if (flag.getAddFlag().equals("0")) {
								page = 0;
								comments.clear();
								mAdapter.notifyDataSetChanged();
								loadData(type, id, true);
							} else {
								EToast.show(CommentListActivity.this,
										json.getInfo());
							}
						} else {
							EToast.show(CommentListActivity.this,
									json.getInfo());
						}
					}
				}

				@Override
				protected Object doInBackground() throws HttpException {
					return new LPSvc().savePraise(
							userCommentId,
							SmallHouseApplication.user.getUserId());
				}
			}.execute();
		}
	}

	/**
	 * 取消点赞
	 */
	private void notZan(final int userCommentId) {
		if (SmallHouseApplication.user == null) {
			EToast.show(CommentListActivity.this, "请先登录");
		} else {
			new EveAsyncTask(null) {
				@Override
				protected void onPreExecute() {
				}

				@Override
				protected void onPostExecute(Object result) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					if (json != null) {
						if (json.getCode().equals("00000")) {
							AddFlag flag = (AddFlag) json
									.dataToObject(AddFlag.class);
							// Same handling as in zan, but success is read from deleteFlag.
							if (flag.getDeleteFlag().equals("0")) {
								page = 0;
								comments.clear();
								mAdapter.notifyDataSetChanged();
								loadData(type, id, true);
							} else {
								EToast.show(CommentListActivity.this,
										json.getInfo());
							}
						} else {
							EToast.show(CommentListActivity.this,
									json.getInfo());
						}
					}
				}

				@Override
				protected Object doInBackground() throws HttpException {
					return new LPSvc()
							.deletePraise(userCommentId,
									SmallHouseApplication.user.getUserId());
				}
			}.execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// page is not reset here, so the list is replaced by the current page alone. For example,
		// after one pull-up (page 1), returning to this screen shows only rows 20 to 39.
		loadData(type, id, true);
	}
}
