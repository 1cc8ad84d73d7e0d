/*
 * Lists estate news for the signed-in user in a pull-to-refresh ListView, paged by startNum and
 * pageSize from the estate news endpoint. Requests start from getNextPage in BaseRefreshFragment,
 * using the offset held in curId. handleResult converts the reply, and updateView appends it on
 * pull-up or replaces the rows on pull-down, then sets the empty-state text. onResume picks the
 * empty view by sign-in state and, when a user is signed in, runs doLoadData, which clears the
 * rows and restarts at offset 0.
 */
package com.norlavo.tinyhouse.client.ui.mine.collect;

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
import com.norlavo.tinyhouse.platform.domain.pojo.EstateNews;

import java.util.HashMap;
import java.util.List;

public class MineCollectDynamicFragment extends BaseRefreshFragment<EstateNews> {
	
	/**
	 * No arguments are stored; what is shown depends on SmallHouseApplication.user at resume time.
	 */
	public static MineCollectDynamicFragment newInstance() {
		MineCollectDynamicFragment fragment = new MineCollectDynamicFragment();

		return fragment;
	}

	private PullToRefreshListView listView;
	/**
	 * Created in initView; updateView recreates it only if it is null.
	 */
	private MineCollectDynamicAdapter adapter;
	private LinearLayout emptyListLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mine_collect_dynamic, container, false);
		initView(view);
		return view;
	}

	private boolean pullup;
	private boolean pulldown;
	
	/**
	 * Empty view for a signed-in user with no news; checkAdapter fills its image and text.
	 */
	private LinearLayout mcn_rel;
	private ImageView mcn_img;
	private TextView mcn_text;
	
	private void initView(View view){
		mcn_rel=(LinearLayout) view.findViewById(R.id.mcn_rel);
		mcn_img=(ImageView) view.findViewById(R.id.mcn_img);
		mcn_text=(TextView) view.findViewById(R.id.mcn_text);
		listView=(PullToRefreshListView) view.findViewById(R.id.mcdf_list);
		// BOTH lets the user pull down to reload from offset 0 and pull up for the next page.
		listView.setMode(Mode.BOTH);
		listView.setOnScrollListener(this);
		// Turns off the divider lines the inner ListView would draw beside header and footer
		// views.
		this.listView.getRefreshableView().setHeaderDividersEnabled(false);
		this.listView.getRefreshableView().setFooterDividersEnabled(false);
		adapter=new MineCollectDynamicAdapter(getActivity());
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
		System.out.println("onResume");
		super.onResume();
		// Signed out: rows are dropped and empty_list becomes the empty view. Signed in:
		// empty_list is hidden, mcn_rel becomes the empty view and the first page is fetched again
		// on every resume.
		if(SmallHouseApplication.user==null){
			adapter.clear();
			if(listView.findViewById(R.id.mcn_rel)!=null){
				listView.findViewById(R.id.mcn_rel).setVisibility(View.GONE);
			}
			listView.setEmptyView(emptyListLayout);
		}else{
			if(listView.findViewById(R.id.empty_list)!=null){
				listView.findViewById(R.id.empty_list).setVisibility(View.GONE);
			}
			listView.setEmptyView(mcn_rel);
			doLoadData();
		}
	}
	
	/**
	 * Does nothing when the adapter is null; the placeholder is set only for an adapter that
	 * exists but holds no rows.
	 */
	public void checkAdapter() {
		if (adapter != null && ((adapter.getData() == null
				|| (adapter.getData() != null && adapter.getData().size() == 0)))) {
			mcn_img.setImageResource(R.drawable.mine_ic_collect_null);
			mcn_text.setText("暂无动态");
		}
	}

	/**
	 * Only the two pull modes change rows. PULL_FROM_END appends and moves curId to the new count,
	 * so 10 rows plus a page of 10 gives curId 20. PULL_FROM_START replaces the rows. In any other
	 * mode the page is not applied.
	 */
	private void updateView(List<EstateNews> data) {
		Mode mode = listView.getCurrentMode();
		if (mode == Mode.PULL_FROM_END ){
			// 加载更多 追加数据到列表
			if (adapter == null) {
				adapter = new MineCollectDynamicAdapter(getActivity());
				listView.setAdapter(adapter);
			}
			adapter.appendData(data);
			// curId takes the total number of rows now in the list, so the next page starts after them.
			curId=adapter.getCount();
		} else if (mode == Mode.PULL_FROM_START ){
			// 下拉刷新 替换列表数据
			if (adapter == null) {
				adapter = new MineCollectDynamicAdapter(getActivity());
				listView.setAdapter(adapter);
			}
			adapter.setData(data);
		}
		checkAdapter();
	}
	
	/**
	 * Pulling up keeps the current rows and continues from curId.
	 */
	private void pullUpRefresh() {
		if (adapter != null ) {
			hasMore = true;
			getNextPage();
		}
	}
	
	/**
	 * Restarts paging at 0 while the old rows stay visible until updateView replaces them.
	 */
	private void pullDownRefresh() {
		curId = 0;
		if (adapter != null ) {
			hasMore = true;
			getNextPage();
		}
	}
	
	/**
	 * Clears the rows before fetching from offset 0, so the list stays empty until the reply
	 * arrives.
	 */
	private void doLoadData(){
		curId=0;
		if (adapter != null) {
			adapter.clear();
			hasMore = true;
			isClearLoad = true;
			getNextPage();
		}
	}
	
	@Override
	protected void onLoadFinish() {
		super.onLoadFinish();
		if (listView != null) {
			// Ends the pull animation only for the active pull direction.
			Mode mode = listView.getCurrentMode();
			if (mode == Mode.PULL_FROM_END ) {
				listView.onRefreshComplete();
				pullup = false;
			}
			if (mode == Mode.PULL_FROM_START ) {
				listView.onRefreshComplete();
				pulldown = false;
			}
		}
	}

	@Override
	protected SmallHouseJsonBean doHttpRequest
			(HashMap<String, Object> datas,
			DataLoader<SmallHouseJsonBean> loader, String url)
			throws HttpException {
		return loader.get(url,datas,"",SmallHouseJsonBean.class);
	}

	@Override
	protected HashMap<String, Object> generateRequest() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// No entity type is sent here, only the offset and page size.
		map.put("startNum", String.valueOf(curId));
		map.put("pageSize", String.valueOf(pageSize));
		return map;
	}

	@Override
	protected String getUrl() {
		return "/tinyhouse/estates/news";
	}
	
	@Override
	protected List<EstateNews> handleResult(Object o) {
		// Returns null when nobody is signed in or the reply is null; otherwise applies the list
		// through updateView before returning it.
		if(SmallHouseApplication.user != null && o != null){
			SmallHouseJsonBean result=(SmallHouseJsonBean)o;
			if (result != null) {
				result=HandlerJsonBean((SmallHouseJsonBean)result);
				if (result != null) {
					List<EstateNews> list = result.dataToObjectList(EstateNews.class);
					updateView(list);
					return list;
				}
			}
		}
		return null;
	}
	
	/**
	 * 个人中心--我的收藏--我的动态--适配器
	 */
	private class MineCollectDynamicAdapter extends
			BaseListAdapter<EstateNews> {
		private LayoutInflater inflater;

		public MineCollectDynamicAdapter(Context context) {
			super(context);
			this.inflater = LayoutInflater.from(context);
		}

		public MineCollectDynamicAdapter(Context context,
				List<EstateNews> data) {
			super(context, data);
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.mine_collect_dynamic_list_items,
						null);
				holder = new ViewHolder();
				
				holder.mcdli_message = (TextView) convertView
					    .findViewById(R.id.mcdli_message);
				holder.mcdli_time = (TextView) convertView
						.findViewById(R.id.mcdli_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			EstateNews info = this.getItem(position);
			holder.mcdli_message.setText(info.getNewsContent());
			holder.mcdli_time.setText(DateUtil.getStringByFormat(info.getNewsTime(),
	                DateUtil.dateFormatYMD));
			
			return convertView;
		}

		class ViewHolder {
			public TextView mcdli_message;
			public TextView mcdli_time;
		}
	}
	
}
