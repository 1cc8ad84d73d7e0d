/*
 * Shows the logged-in user's notices in a pull-to-refresh list that pages through the notice
 * endpoint. The inherited refresh flow drives each load: generateRequest builds the paging values,
 * doHttpRequest issues a GET, and handleResult parses the noticeList array and hands it to
 * updateView. onResume picks the login empty view or the no-notices placeholder, and reloads from
 * offset zero on every resume while a user is set. A pull-down restarts from offset zero, while a
 * pull-up continues from the current offset.
 */
package com.norlavo.tinyhouse.client.ui.mine.notice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.valvalio.mobile.eve.util.DateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.BaseRefreshFragment;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.util.DateUtils;
import com.norlavo.tinyhouse.platform.domain.pojo.Notice;

import java.util.HashMap;
import java.util.List;

public class MineNoticeChildFragment extends BaseRefreshFragment<Notice> {

	private LinearLayout emptyListLayout; // 未登录时显示
	/**
	 * mcn_rel holds the no-notices placeholder. It is the list's empty view while a user is logged
	 * in, and checkAdapter fills in its icon and text.
	 */
	private LinearLayout mcn_rel;
	private ImageView mcn_img;
	private TextView mcn_text;
	private PullToRefreshListView listView;
	private MineNoticeAdater adapter;
	private boolean pulldown;
	private boolean pullup;

	public static MineNoticeChildFragment newInstance() {
		MineNoticeChildFragment fragment = new MineNoticeChildFragment();
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_collect_dynamic_fragment, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		mcn_rel = (LinearLayout) view.findViewById(R.id.mcn_rel);
		mcn_img = (ImageView) view.findViewById(R.id.mcn_img);
		mcn_text = (TextView) view.findViewById(R.id.mcn_text);
		listView = (PullToRefreshListView) view.findViewById(R.id.mcdf_list);
		listView.getRefreshableView().setHeaderDividersEnabled(false);
		listView.getRefreshableView().setFooterDividersEnabled(false);
		// BOTH enables pull-down and pull-up. updateView and onLoadFinish later read
		// getCurrentMode to tell which gesture caused a load.
		listView.setMode(Mode.BOTH);
		listView.setOnScrollListener(this);
		adapter = new MineNoticeAdater(getActivity());
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pulldown = true;
				pullDownRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullup = true;
				pullUpRefresh();
			}
		});
		emptyListLayout = (LinearLayout) view.findViewById(R.id.empty_list);
	}

	@Override
	public void onResume() {
		super.onResume();
		// With no user, the adapter is emptied and the login layout becomes the empty view. The
		// notice placeholder is hidden first if the list contains it.
		if(SmallHouseApplication.user == null){
			adapter.clear();
			if(listView.findViewById(R.id.mcn_rel) != null){
				listView.findViewById(R.id.mcn_rel).setVisibility(View.GONE);
			}
			listView.setEmptyView(emptyListLayout);
		}else{
			// With a user, the login layout is hidden and the notice placeholder becomes the empty
			// view, and the list is reloaded from the start on every resume.
			if(listView.findViewById(R.id.empty_list) != null){
				listView.findViewById(R.id.empty_list).setVisibility(View.GONE);
			}
			listView.setEmptyView(mcn_rel);
			doLoadData();
		}
	}

	/** 上拉刷新 **/
	private void pullUpRefresh() {
		// Leaves curId as it is, so beginNum in the next request continues from the current
		// offset. updateView appends the page because the gesture mode is PULL_FROM_END.
		if (adapter != null) {
			hasMore = true;
			getNextPage();
		}
	}

	/** 下拉刷新 **/
	private void pullDownRefresh() {
		// Resets curId to 0 so beginNum restarts at the first item. updateView then replaces the
		// adapter data because the gesture mode is PULL_FROM_START.
		curId = 0;
		if (adapter != null) {
			hasMore = true;
			getNextPage();
		}
	}

	private void doLoadData() {
		// Unlike pullDownRefresh, this also empties the adapter before the request and sets the
		// inherited isClearLoad flag. As a result, old rows vanish even before the response
		// arrives.
		curId = 0;
		if (adapter != null) {
			adapter.clear();
			hasMore = true;
			isClearLoad = true;
			getNextPage();
		}
	}

	public void checkAdapter() {
		if (adapter != null) {
			// Only fills the placeholder's icon and text when the adapter holds no data. It never
			// resets them, and showing or hiding the placeholder is left to the list's empty-view
			// handling.
			if (adapter.getData() == null || (adapter.getData() != null && adapter.getData().size() == 0)) {
				mcn_img.setImageResource(R.drawable.mine_ic_notice_null);
				mcn_text.setText("暂无公告");
			}
		}
	}

	/**
	 * Binds each Notice to a row showing its type name, publish time and content. Rows are reused
	 * through a ViewHolder kept in the view tag.
	 */
	public class MineNoticeAdater extends BaseListAdapter<Notice> {
		private LayoutInflater inflater;

		public MineNoticeAdater(Context context) {
			super(context);
			inflater = LayoutInflater.from(context);
		}

		public MineNoticeAdater(Context context, List<Notice> data) {
			super(context, data);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is offered. A recycled row already
			// carries its holder in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.mine_notice_list_items, null);
				holder = new ViewHolder();
				holder.mnrli_name = (TextView) convertView.findViewById(R.id.mnrli_name);
				holder.mnrli_time = (TextView) convertView.findViewById(R.id.mnrli_time);
				holder.mnrli_content = (TextView) convertView.findViewById(R.id.mnrli_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Notice info = getItem(position);
			holder.mnrli_name.setText(info.getNoticeTypeName());
			// publishTime is formatted as a year-to-second string and passed, with the current
			// time in the same format, to DateUtils.formatHouseDate, whose result is displayed.
			holder.mnrli_time.setText(DateUtils.formatHouseDate(DateUtil.getStringByFormat(info.getPublishTime(),DateUtil.dateFormatYMDHMS),DateUtil.getCurrentDate(DateUtil.dateFormatYMDHMS)));
			holder.mnrli_content.setText(info.getNoticeContent());
			return convertView;
		}

		class ViewHolder {
			public TextView mnrli_name;
			public TextView mnrli_time;
			public TextView mnrli_content;
		}
	}

	private void updateView(List<Notice> list) {
		// A null or empty page leaves the adapter untouched, so a pull-up past the end keeps the
		// existing rows. checkAdapter still runs afterwards.
		if (list != null && list.size() > 0) {
			Mode mode = listView.getCurrentMode();
			// A pull-up appends the page to the rows already shown, while a pull-down replaces
			// them. Any other mode leaves the adapter unchanged.
			if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
				// The adapter is rebuilt and attached here if it is null, so appendData has a
				// target.
				if (adapter == null) {
					adapter = new MineNoticeAdater(getActivity());
					listView.setAdapter(adapter);
				}
				adapter.appendData(list);
			}
			if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
				if (adapter == null) {
					adapter = new MineNoticeAdater(getActivity());
					listView.setAdapter(adapter);
				}
				adapter.setData(list);
			}
		}
		checkAdapter();
	}
	
	@Override
	protected SmallHouseJsonBean doHttpRequest(HashMap<String, Object> params, DataLoader<SmallHouseJsonBean> data, String url) throws HttpException {
		return data.get(url, params, "",SmallHouseJsonBean.class);
	}
	
	@Override
	protected HashMap<String, Object> generateRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Both paging values are sent as strings: beginNum is the inherited offset curId, and size
		// is the inherited pageSize.
		params.put("beginNum", String.valueOf(curId));
		params.put("size", String.valueOf(pageSize));
		return params;
	}

	@Override
	protected String getUrl() {
		return "/tinyhouse/notice";
	}

	@Override
	protected List<Notice> handleResult(Object result) {
		// Returns null, and updates nothing, when no user is logged in, when the result is null,
		// or when HandlerJsonBean returns null.
		if(SmallHouseApplication.user != null){
			if (result != null) {
				SmallHouseJsonBean bean = (SmallHouseJsonBean) result;
				bean = HandlerJsonBean(bean,false);
				if (bean != null) {
					// The page is read from the response's noticeList entry and shown through
					// updateView before it is returned to the base class.
					List<Notice> list = bean.dataToObjectList("noticeList", Notice.class);
					updateView(list);
					return list;
				}
			}
		}
		return null;
	}
	
	@Override
	protected void onLoadFinish() {
		super.onLoadFinish();
		// Closes the refresh indicator only for the gesture that is in progress. listView is
		// checked because it is assigned only in initView.
		if (listView != null) {
			Mode mode = listView.getCurrentMode();
			if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
				listView.onRefreshComplete();
				pullup = false;
			}
			if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
				listView.onRefreshComplete();
				pulldown = false;
			}
		}
	}
}
