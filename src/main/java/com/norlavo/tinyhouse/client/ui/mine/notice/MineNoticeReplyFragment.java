/*
 * Lists THUserComment entries for the logged-in user in a pull-to-refresh list, paging in the same
 * way as the notice list. generateRequest supplies the user id and paging values, doHttpRequest
 * posts them as JSON, and handleResult reads the noticeCommentList array and hands it to
 * updateView. onResume switches between the login empty view and the no-replies placeholder, and
 * reloads from offset zero when a user is set. Tapping a row loads the comment it refers to in the
 * background and opens CommentDetailActivity with it.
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

public class MineNoticeReplyFragment extends BaseRefreshFragment<THUserComment> {

	private LinearLayout emptyListLayout; // 未登录时显示
	/**
	 * mcn_rel is the no-replies placeholder. It is the list's empty view while a user is logged
	 * in, and checkAdapter sets its icon and text.
	 */
	private LinearLayout mcn_rel;
	private ImageView mcn_img;
	private TextView mcn_text;
	private PullToRefreshListView listView;
	private MineNoticeReplyAdater adapter;
	private boolean pulldown;
	private boolean pullup;

	public static MineNoticeReplyFragment newInstance() {
		MineNoticeReplyFragment fragment = new MineNoticeReplyFragment();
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
		// Both pull directions are enabled. getCurrentMode later tells updateView and onLoadFinish
		// whether a load came from a pull-down or a pull-up.
		listView.setMode(Mode.BOTH);
		listView.setOnScrollListener(this);
		adapter = new MineNoticeReplyAdater(getActivity());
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
		// Without a user, the rows are cleared and the login layout becomes the empty view, after
		// the reply placeholder is hidden if the list contains it.
		if(SmallHouseApplication.user == null){
			adapter.clear();
			if(listView.findViewById(R.id.mcn_rel) != null){
				listView.findViewById(R.id.mcn_rel).setVisibility(View.GONE);
			}
			listView.setEmptyView(emptyListLayout);
		}else{
			// With a user, the login layout is hidden, the reply placeholder becomes the empty
			// view, and the list reloads from offset zero on every resume.
			if(listView.findViewById(R.id.empty_list) != null){
				listView.findViewById(R.id.empty_list).setVisibility(View.GONE);
			}
			listView.setEmptyView(mcn_rel);
			doLoadData();
		}
	}

	/** 上拉刷新 **/
	private void pullUpRefresh() {
		// Keeps curId, so the next request's beginNum continues past the rows already loaded. The
		// result is appended because the mode is PULL_FROM_END.
		if (adapter != null) {
			hasMore = true;
			getNextPage();
		}
	}

	/** 下拉刷新 **/
	private void pullDownRefresh() {
		// Resets curId to 0 so the request starts from the first entry. The result replaces the
		// rows because the mode is PULL_FROM_START.
		curId = 0;
		if (adapter != null) {
			hasMore = true;
			getNextPage();
		}
	}

	private void doLoadData() {
		// Also empties the adapter and sets the inherited isClearLoad flag before requesting, so
		// old rows disappear before the response arrives.
		curId = 0;
		if (adapter != null) {
			adapter.clear();
			hasMore = true;
			isClearLoad = true;
			getNextPage();
		}
	}
	
	@Override
	protected SmallHouseJsonBean doHttpRequest(HashMap<String, Object> params, DataLoader<SmallHouseJsonBean> data, String url) throws HttpException {
		// Unlike the notice list, this list is requested with a POST and a JSON body built from
		// generateRequest.
		return data.doPostJson(url, params, "", SmallHouseJsonBean.class);
	}
	
	@Override
	protected HashMap<String, Object> generateRequest() {
		HashMap<String, Object> params = null;
		// When isLogin() is false, the method returns null instead of a map, so no user id or
		// paging values are built.
		if (isLogin()) {
			params = new HashMap<String, Object>();
			// The user id comes from getUser_2(), and the paging values are sent as Integer
			// objects rather than strings.
			params.put("userId", SmallHouseApplication.getUser_2().getUserId());
			params.put("beginNum", curId);
			params.put("size", pageSize);
			return params;
		}
		return params;
	}
	

	@Override
	protected String getUrl() {
		return "/tinyhouse/notice/comments";
	}

	@Override
	protected List<THUserComment> handleResult(Object result) {
		// Returns null, with no view update, when no user is set, when the result is null, or when
		// HandlerJsonBean returns null.
		if(SmallHouseApplication.user != null){
			if (result != null) {
				SmallHouseJsonBean bean = (SmallHouseJsonBean) result;
				bean = HandlerJsonBean(bean);
				if (bean != null) {
					// The entries are read from the response's noticeCommentList entry and passed
					// to updateView before being returned.
					List<THUserComment> list = bean.dataToObjectList("noticeCommentList", THUserComment.class);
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
		// Closes only the refresh indicator of the active gesture and clears that gesture's flag.
		// listView is checked because it is assigned only in initView.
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
	
	public void checkAdapter() {
		// A null adapter also counts as empty here. Each empty case sets the placeholder to the
		// no-replies icon and text.
		if (adapter == null || adapter.getData() == null || (adapter.getData() != null && adapter.getData().size() == 0)) {
			mcn_img.setImageResource(R.drawable.mine_ic_notice_null);
			mcn_text.setText("暂无回复");
		}
	}

	/**
	 * Binds each comment to a row with avatar, nickname, a fixed label, time and content. A tap on
	 * the row opens the detail of the referenced comment.
	 */
	public class MineNoticeReplyAdater extends BaseListAdapter<THUserComment> {
		private LayoutInflater inflater;
		/**
		 * The context is kept to read the label string and to start the detail activity from the
		 * click handler.
		 */
		private Context context;

		public MineNoticeReplyAdater(Context context) {
			super(context);
			inflater = LayoutInflater.from(context);
			this.context = context;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.mine_notice_zambia_list_items, null);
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
			final THUserComment comment = getItem(position);
			// A null avatar URL skips the prefix and is passed on unchanged. Any URL starting with
			// http, including https, is used as it is.
			String url = comment.getAvatarUrl();
			// relative avatar paths are resolved against the resource server
			if (url != null && !url.startsWith("http")) {
				url = "http://www.house-assets.example/resource" + url;
			}
			ImageLoaderImpl.getInstance().displayImage(url, holder.mnzli_header_img, R.drawable.mine_ic_notice_man, R.drawable.mine_ic_notice_man, R.drawable.mine_ic_notice_man);
			holder.mnzli_name.setText(comment.getNickName());
			// Every row shows the same mine_notice_reply label; only the avatar, name, time and
			// content differ from row to row.
			holder.mnzli_introduce.setText(context.getString(R.string.mine_notice_reply));
			// The comment time is formatted as a year-to-second string and passed, with the
			// current time in the same format, to DateUtils.formatHouseDate.
			holder.mnzli_time.setText(DateUtils.formatHouseDate(DateUtil.getStringByFormat(comment.getUserCommentTime(),DateUtil.dateFormatYMDHMS),DateUtil.getCurrentDate(DateUtil.dateFormatYMDHMS)));
			holder.mnzli_content.setText(comment.getUserCommentContent());
			// A new listener is set on every bind and replaces the one left on a recycled row, so
			// a tap acts on the comment currently bound to that row.
			convertView.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					// The detail request runs through EveAsyncTask, with doInBackground making the
					// call. onPreExecute is empty, so nothing changes on screen before the result.
					EveAsyncTask asyncTask = new EveAsyncTask(null) {

						@Override
						protected void onPreExecute() {
						}

						@Override
						protected void onPostExecute(Object result) {
							// The app navigates only when the result is non-null and getCode()
							// equals the fixed code string. Any other outcome leaves the list
							// showing without further action.
							if (result != null) {
								SmallHouseJsonBean resultJson = (SmallHouseJsonBean) result;
								if (resultJson != null && resultJson.getCode().equals("00000")) {
									THUserComment tuc = resultJson.dataToObject("object", THUserComment.class);
									// The nickname and level are copied from the nested user
									// object onto the comment itself. The comment is then sent to
									// CommentDetailActivity as the "comment" extra.
									String nickName = tuc.getUser().getNickName();
									Integer levelId = tuc.getUser().getLevelId();
									tuc.setLevel(levelId);
									tuc.setNickName(nickName);
									Intent intent = new Intent(context, CommentDetailActivity.class);
									intent.putExtra("comment", tuc);
									context.startActivity(intent);
								}
							}
						}

						@Override
						protected Object doInBackground() throws HttpException {
							// Requests the comment named by the row's replyUserCommentId, so the
							// screen that opens shows that referenced comment rather than the
							// row's own entry.
							return new LPSvc().getCommentDetail(comment.getReplyUserCommentId());
						}
					};
					asyncTask.execute();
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

	private void updateView(List<THUserComment> list) {
		// The page goes to the adapter whatever its size. A pull-down sets it as the whole data
		// set, a pull-up appends it, and checkAdapter then fills the placeholder if no rows
		// remain.
		PullToRefreshBase.Mode mode = listView.getCurrentMode();
		if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
			if (adapter == null) {
				adapter = new MineNoticeReplyAdater(getActivity());
				listView.setAdapter(adapter);
			}
			adapter.appendData(list);
		}
		if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
			if (adapter == null) {
				adapter = new MineNoticeReplyAdater(getActivity());
				listView.setAdapter(adapter);
			}
			adapter.setData(list);
		}
		checkAdapter();
	}
}
