/*
 * Shows a pull-to-refresh list of praise notices for the logged-in user, and opens the praised
 * comment's detail screen when a row is tapped. onResume picks the empty view that fits the login
 * state, then doLoadData resets paging and calls the base class's getNextPage. The overridden
 * hooks supply the POST parameters, the endpoint path and the parsing of the response.
 * handleResult passes the parsed items to updateView, which appends or replaces adapter data
 * according to the list's current pull mode. onLoadFinish then ends the refresh indicator for that
 * same mode.
 */
package com.norlavo.tinyhouse.client.ui.mine.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.valvalio.mobile.eve.task.EveAsyncTask;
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
import com.norlavo.tinyhouse.client.ui.lp.pj.CommentDetailActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.DateUtils;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserComment;

import java.util.HashMap;
import java.util.List;

/**
 * 赞通知列表
 */
public class MineNoticeZambiaFragment extends BaseRefreshFragment<THUserComment> {
	private PullToRefreshListView listView;
	private LinearLayout emptyListLayout;
	private MineNoticeZambiaAdater adapter;
	/**
	 * Set to true when a pull gesture starts, and reset in onLoadFinish only for the matching pull
	 * mode.
	 */
	private boolean pullup;
	private boolean pulldown;


	/**
	 * Empty-state views for a logged-in user; checkAdapter fills in the icon and text when there
	 * is no data.
	 */
	private LinearLayout mcn_rel;
	private TextView mcn_text;
	private ImageView mcn_img;

	public static MineNoticeZambiaFragment newInstance() {
		MineNoticeZambiaFragment fragment = new MineNoticeZambiaFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses a layout that must contain the mcn_rel, mcdf_list and empty_list ids looked up in
		// initView.
		View view = inflater.inflate(R.layout.mine_collect_dynamic_fragment,
				container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {

		mcn_rel = (LinearLayout) view.findViewById(R.id.mcn_rel);
		mcn_img = (ImageView) view.findViewById(R.id.mcn_img);
		mcn_text = (TextView) view.findViewById(R.id.mcn_text);

		listView = (PullToRefreshListView) view
				.findViewById(R.id.mcdf_list);
		listView.getRefreshableView().setHeaderDividersEnabled(false);
		listView.getRefreshableView().setHeaderDividersEnabled(false);
		listView.getRefreshableView().setFooterDividersEnabled(false);
		// Allows pulling from both ends; the mode the list reports after a pull is what updateView
		// and onLoadFinish branch on.
		listView.setMode(Mode.BOTH);
		listView.setOnScrollListener(this);

		// The adapter is created before the first onResume, so the adapter null checks in the
		// paging methods pass from then on.
		adapter = new MineNoticeZambiaAdater(getActivity());
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pulldown = true;
				pullDownRefresh();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pullup = true;
				pullUpRefresh();
			}
		});
		emptyListLayout = (LinearLayout) view.findViewById(R.id.empty_list);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume. With no user it empties the list, hides mcn_rel (8 is View.GONE)
		// and shows the login empty layout. Otherwise it hides that layout, uses mcn_rel as the
		// empty view and reloads from the first page.
		if (SmallHouseApplication.user == null) {
			adapter.clear();
			if (listView.findViewById(R.id.mcn_rel) != null) {
				listView.findViewById(R.id.mcn_rel).setVisibility(8);
			}
			listView.setEmptyView(emptyListLayout);
		} else {
			if (listView.findViewById(R.id.empty_list) != null) {
				listView.findViewById(R.id.empty_list).setVisibility(8);
			}
			listView.setEmptyView(mcn_rel);
			doLoadData();
		}
	}

	/**
	 * Leaves curId unchanged, so the request continues from the current offset instead of
	 * restarting.
	 */
	private void pullUpRefresh() {
		if (adapter != null) {
			hasMore = true;
			getNextPage();
		}
	}

	/**
	 * Resets the offset to 0 but leaves the adapter's rows in place; updateView replaces them with
	 * setData once the pull-from-start result arrives.
	 */
	private void pullDownRefresh() {
		curId = 0;
		if (adapter != null) {
			hasMore = true;
			getNextPage();
		}
	}

	/**
	 * Unlike a pull-down, this clears the rows right away and sets isClearLoad before requesting
	 * the first page.
	 */
	private void doLoadData() {
		curId = 0;
		if (adapter != null) {
			adapter.clear();
			hasMore = true;
			isClearLoad = true;
			getNextPage();
		}
	}

	@Override
	protected SmallHouseJsonBean doHttpRequest(
			HashMap<String, Object> parameter,
			DataLoader<SmallHouseJsonBean> dataLoader, String url)
			throws HttpException {
		return dataLoader.doPostJson(url, parameter, "", SmallHouseJsonBean.class);
	}

	/**
	 * Returns null when no one is logged in. Otherwise it sends userId, beginNum taken from curId
	 * and size taken from pageSize; the first load sends beginNum 0.
	 */
	@Override
	protected HashMap<String, Object> generateRequest() {
		HashMap<String, Object> paramMap = null;
		if (isLogin()) {
			paramMap = new HashMap<String, Object>();
			paramMap.put("userId", SmallHouseApplication.getUser_2()
					.getUserId());
			paramMap.put("beginNum", curId);
			paramMap.put("size", pageSize);
		}
		return paramMap;
	}

	@Override
	protected String getUrl() {
		return "/tinyhouse/notice/praises";
	}

	/**
	 * Returns null when the user is logged out, the result is null or HandlerJsonBean rejects it.
	 * Otherwise the list under the "noticePraiseCommentList" key is shown through updateView
	 * before it is returned.
	 */
	@Override
	protected List<THUserComment> handleResult(Object result) {
		if (SmallHouseApplication.user != null) {
			if (null != result) {
				SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result);
				if (null == bean) {
					return null;
				} else {
					List<THUserComment> notice_zambias = bean.dataToObjectList(
							"noticePraiseCommentList", THUserComment.class);
					updateView(notice_zambias);
					return notice_zambias;
				}
			}
		}
		return null;
	}

	/**
	 * A pull from the end appends the new page and a pull from the start replaces all rows. Any
	 * other mode leaves the adapter unchanged here, and both branches recreate the adapter if it
	 * is missing.
	 */
	private void updateView(List<THUserComment> notice_zambias) {
		Mode curretMode = listView.getCurrentMode();
		if (curretMode == Mode.PULL_FROM_END) {
			if (adapter == null) {
				adapter = new MineNoticeZambiaAdater(getActivity());
				listView.setAdapter(adapter);
			}
			adapter.appendData(notice_zambias);
		} else if (curretMode == Mode.PULL_FROM_START) {
			if (adapter == null) {
				adapter = new MineNoticeZambiaAdater(getActivity());
				listView.setAdapter(adapter);
			}
			adapter.setData(notice_zambias);
		}
		checkAdapter();
	}

	/**
	 * Sets the no-praise icon and text when there is no adapter, no data or an empty list. Nothing
	 * resets them, which matters little because mcn_rel is shown only as the list's empty view.
	 */
	public void checkAdapter() {
		if (null == adapter || null == adapter.getData()
				|| null != adapter.getData() && adapter.getData().size() == 0) {
			mcn_img.setImageResource(R.drawable.mine_ic_notice_null);
			mcn_text.setText("暂无赞");
		}
	}

	@Override
	protected void onLoadFinish() {
		super.onLoadFinish();
		if (listView != null) {
			Mode curretMode = listView.getCurrentMode();
			if (curretMode == Mode.PULL_FROM_END) {
				listView.onRefreshComplete();
				pullup = false;
			}
			if (curretMode == Mode.PULL_FROM_START) {
				listView.onRefreshComplete();
				pulldown = false;
			}
		}
	}

	/**
	 * Binds THUserComment rows for this fragment; each row loads the full comment from the server
	 * when tapped.
	 */
	public class MineNoticeZambiaAdater extends BaseListAdapter<THUserComment> {

		private LayoutInflater inflater;
		private Context context;

		public MineNoticeZambiaAdater(Context context) {
			super(context);
			inflater = LayoutInflater.from(context);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// View-holder reuse: child views are looked up once per inflated row and read back
			// from the tag on recycled rows.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.mine_notice_zambia_list_items, null);
				holder = new ViewHolder();
				holder.mnzli_header_img = (ImageView) convertView.findViewById(R.id.mnzli_header_img);
				holder.mnzli_name = (TextView) convertView.findViewById(R.id.mnzli_name);
				holder.mnzli_introduce = (TextView) convertView.findViewById(R.id.mnzli_introduce);
				holder.mnzli_time = (TextView) convertView.findViewById(R.id.mnzli_time);
				holder.mnzli_content = (TextView) convertView.findViewById(R.id.mnzli_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final THUserComment comment = (THUserComment) getItem(position);
			// Relative avatar paths get a fixed resource base in front; absolute http(s) URLs and
			// null are passed to the loader unchanged, with the same default drawable in each
			// placeholder slot.
			String img = comment.getAvatarUrl();
			if(null!=img&&!img.startsWith("http")){
				img =  "http://www.house-portal.example/resource" + img;
			}
			ImageLoaderImpl.getInstance().displayImage(img, holder.mnzli_header_img, 
					R.drawable.mine_ic_notice_man,R.drawable.mine_ic_notice_man,R.drawable.mine_ic_notice_man);
			holder.mnzli_name.setText(comment.getNickName());
			holder.mnzli_introduce.setText(context.getString(R.string.mine_notice_zan));
			// Formats the praise time and the current time in the same year-to-second pattern, so
			// DateUtils.formatHouseDate can render the praise time against now.
			holder.mnzli_time.setText(DateUtils.formatHouseDate(
					DateUtil.getStringByFormat(
							comment.getPraiseTime(),
							DateUtil.dateFormatYMDHMS), 
							DateUtil.getCurrentDate(DateUtil.dateFormatYMDHMS)));
			holder.mnzli_content.setText(comment.getUserCommentContent());
			
			
			// A new listener is set on each bind, so a recycled row always opens its current
			// comment. The click fetches the comment detail in the background. When the response
			// code matches the checked value, the nested user's nickname and level are copied onto
			// the comment, which is passed as the "comment" extra to CommentDetailActivity.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new EveAsyncTask(null) {
						
						@Override
						protected void onPreExecute() {
						}
						
						@Override
						protected void onPostExecute(Object result) {
							if(result != null){
								SmallHouseJsonBean bean = (SmallHouseJsonBean)result;
								if(bean!=null&&bean.getCode().equals("00000")){
									THUserComment userComment = bean.dataToObject("object", THUserComment.class);
									String nickName = userComment.getUser().getNickName();
									Integer levelId = userComment.getUser().getLevelId();
									userComment.setLevel(levelId);
									userComment.setNickName(nickName);
									Intent i= new Intent(context,CommentDetailActivity.class);
									i.putExtra("comment", userComment);
									context.startActivity(i);
								}
							}
						}
						
						@Override
						protected Object doInBackground() throws HttpException {
							SmallHouseJsonBean bean = new LPSvc().getCommentDetail(comment.getUserCommentId());
							return bean;
						}
					}.execute();
				}
			});
			return convertView;
		}

		class ViewHolder {
			public ImageView mnzli_header_img;
			public TextView mnzli_name;
			public TextView mnzli_introduce;
			public TextView mnzli_time;
			public TextView mnzli_content;
		}
	}
}
