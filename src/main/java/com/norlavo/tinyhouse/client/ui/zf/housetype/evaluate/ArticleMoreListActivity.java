/*
 * Shows a pull-to-refresh list of expert articles about one house layout, and opens an article
 * page when a row is tapped. The activity takes the layout from its launch intent, or from saved
 * state after recreation, and passes it to the fragment as an argument. The fragment turns the
 * layout id and the paging offset into a JSON POST through inherited paging hooks. It parses the
 * reply into articles and either replaces or appends the adapter's rows, depending on which way
 * the user pulled. onLoadFinish then ends the refresh animation for that direction.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype.evaluate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.rservice.DataLoader;
import com.valvalio.mobile.eve.util.AsyncImageLoader;
import com.valvalio.mobile.eve.widget.ImageViewWithBorder;
import com.valvalio.mobile.eve.widget.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.BaseActivity;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.base.BaseRefreshFragment;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.Article;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.constant.favorite.FavoriteTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 户型评测文章列表
 */
public class ArticleMoreListActivity extends BaseActivity {
	
	/**
	 * Layout whose articles are listed; handed to the fragment and kept across recreation.
	 */
	private HouseLayout mHouseType;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mHouseType = (HouseLayout) getIntent().getSerializableExtra("housetype");
		// A saved state takes priority over the launch extra, so a recreated activity keeps the
		// layout it last showed.
		if(savedInstanceState != null){
			mHouseType = (HouseLayout) savedInstanceState.getSerializable("housetype");
		}
		
		Fragment fragment = new ArticleMoreFragment();
		Bundle args = new Bundle();
		args.putSerializable("housetype", mHouseType);
		fragment.setArguments(args);
		// Puts the fragment straight into the window content root, so no layout file is needed;
		// the fragment reads the layout from its arguments.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Only a non-null layout is written, so a null value is never saved.
		if (mHouseType != null) {
			savedInstanceState.putSerializable("housetype", mHouseType);
		}
	}
	
	/**
	 * 文章列表页面
	 *
	 */
	public static class ArticleMoreFragment extends BaseRefreshFragment<ExpertCommentArticle> {

		private HouseLayout houseType;
		private TitleBar titleBar;
		private PullToRefreshListView listView;
		private ArticleMoreListAdapter adapter;// 文章列表数据适配器
		/**
		 * pulldown and pullup are set when a pull starts and cleared in onLoadFinish for the
		 * matching direction.
		 */
		private boolean pulldown;// 下拉刷新
		private boolean pullup;// 上拉刷新
		
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			// Depends on the arguments bundle that the activity attaches before committing the
			// fragment.
			houseType = (HouseLayout) getArguments().getSerializable("housetype");
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View content = inflater.inflate(R.layout.housetype_article_more, container, false);
			initView(content);		
			return content;
		}
		
		private void initView(View content){
			
			/*标题栏***/
			titleBar = (TitleBar)content.findViewById(R.id.ham_title);
			titleBar.setTitle("专家说",getResources().getColor(R.color.frame_title_text_color), 14, 2);
			ImageView backbtn = new ImageView(getActivity());
			backbtn.setImageResource(R.drawable.title_back_selector);
			backbtn.setClickable(true);
			titleBar.setLeftView(backbtn);
			//"返回"按钮
			backbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();	
				}
			});
				
			listView = (PullToRefreshListView) content.findViewById(R.id.ham_list);
			// 设置模式,即触发刷新方式
			// Mode.BOTH,同时支持上拉下拉
			// Mode.PULL_FROM_START,只支持下拉Mode.
			//      PULL_FROM_END,只支持上拉
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			// 不显示头部和底部分隔线
			listView.getRefreshableView().setHeaderDividersEnabled(false);
			listView.getRefreshableView().setFooterDividersEnabled(false);
			
			// The fragment registers itself as the scroll listener, using the callbacks it
			// inherits.
			listView.setOnScrollListener(this);
			
			// An adapter that already exists is reused when the view is rebuilt, so the rows
			// already loaded are kept.
			if (adapter == null) {
				adapter = new ArticleMoreListAdapter(getActivity());
			}
			listView.setAdapter(adapter);
			// 下拉刷新，上拉加载更多监听器
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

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
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The item is looked up through the parent list rather than the adapter, so
					// header offsets are accounted for; a null item is ignored.
					ExpertCommentArticle article = (ExpertCommentArticle) parent.getItemAtPosition(position);
					if (article != null) {
						Intent intent = new Intent(getActivity(), HtmlActivity.class);
						// The title is sent only when the article has a subject, and the url only
						// when it is non-empty.
						if(article.getCommentSubject() != null)
							intent.putExtra("title", article.getCommentSubject().getSubjectName());
						if(!TextUtils.isEmpty(article.getArticleUrl()))
							intent.putExtra("url", article.getArticleUrl());
						intent.putExtra("id", article.getArticleId());
						intent.putExtra("articleName",article.getArticleName());
						intent.putExtra("articleBrief",article.getArticleBrief());
						String articleCoverImg = article.getArticleCoverImg();
						// 相对路径补全为完整地址
						if (articleCoverImg != null&&!articleCoverImg.startsWith("http")) {
							articleCoverImg= "http://www.images.example/resource"+articleCoverImg;
						}
						intent.putExtra("coverImageUrl",articleCoverImg);
						startActivity(intent);
					}
				}
			});
		}
		
		/**
		 * 更新文章列表UI
		 * 
		 * @param arts
		 */
		private void updateView(List<ExpertCommentArticle> arts) {
			// A pull from the end appends the page below the current rows, and a pull from the
			// start replaces all rows; any other mode leaves the adapter unchanged.
			PullToRefreshBase.Mode mode = listView.getCurrentMode();
			if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
				if (adapter == null) {
					adapter = new ArticleMoreListAdapter(getActivity());
					listView.setAdapter(adapter);
				}
				adapter.appendData(arts);
			} else if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
				if (adapter == null) {
					adapter = new ArticleMoreListAdapter(getActivity());
					listView.setAdapter(adapter);
				}
				adapter.setData(arts);
			}
		}
		
		/**
		 * 上拉刷新
		 */
		private void pullUpRefresh() {
			if (adapter != null) {
				// hasMore is reset so the inherited paging fetches again, even if an earlier page
				// ended the data; the offset is kept so the next page follows on.
				hasMore = true;
				getNextPage();
			}
		}

		/**
		 * 下拉刷新
		 */
		private void pullDownRefresh() {
			// Setting curId to zero makes generateRequest send beginNum 0, so the list reloads
			// from the first article.
			curId = 0;
			if (adapter != null) {
				hasMore = true;
				getNextPage();
			}
		}

		@Override
		protected String getUrl() {// 后台请求路径

			return "/tinyhouse/articles";
		}

		@Override
		protected HashMap<String, Object> generateRequest() {// 请求参数封装参数
			// Stays null when no layout was passed, so no request parameters are built.
			HashMap<String, Object> param = null;
			if(houseType != null){
				param = new HashMap<String, Object>();
				param.put("entityType",FavoriteTypeConstants.HOUSE_LAYOUT.code);
				param.put("entityId", houseType.getHouseLayoutId());
				param.put("isContainContent", true);
				param.put("isContainSubject", true);
				param.put("isContainAuthor", true);
				// beginNum is the inherited paging offset and size is the page length; together
				// they select one page of articles for this layout.
				param.put("beginNum", curId);
				param.put("size", pageSize);
			}
			return param;
		}

		@Override
		protected SmallHouseJsonBean doHttpRequest(HashMap<String, Object> param, DataLoader<SmallHouseJsonBean> dataLoader, String url) throws HttpException {

			// Posts the parameters as JSON and maps the reply to SmallHouseJsonBean; the third
			// argument is an empty string.
			return dataLoader.doPostJson(url, param,"", SmallHouseJsonBean.class);
		}

		@Override
		protected List<ExpertCommentArticle> handleResult(Object object) {
			List<ExpertCommentArticle> data = null;
			if (object != null) {
				// The inherited HandlerJsonBean screens the reply; when it returns null, no list
				// is parsed and null is returned.
				SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean)object);
				if(bean !=null){
					// Entries are parsed as Article and raw-cast to the article list; updateView
					// runs here, so the rows change before the data goes back to the base class.
					data = (List) bean.dataToObjectList("articleList", Article.class);
					updateView(data);
				}
			}
			return data;
		}

		@Override
		protected void onLoadFinish() {
			super.onLoadFinish();
			// 刷新状态恢复
			if (listView != null) {
				// The animation is ended only for a directional mode, and only that direction's
				// flag is cleared.
				PullToRefreshBase.Mode mode = listView.getCurrentMode();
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
	
	/*列表适配器***/
	public static class ArticleMoreListAdapter extends BaseListAdapter<ExpertCommentArticle>{

		public ArticleMoreListAdapter(Context context) {
			super(context);
		}
		
		public ArticleMoreListAdapter(Context context, List<ExpertCommentArticle> data) {
			super(context, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ArticleViewHolder holder;
			// View-holder pattern: the child views are found once when a row is inflated, then
			// fetched from the tag on reuse.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.housetype_evaluate_article_items, parent, false);
				holder = new ArticleViewHolder();
				holder.flp_subject = (TextView) convertView.findViewById(R.id.flp_subject);
				holder.flp_img = (ImageViewWithBorder) convertView.findViewById(R.id.flp_img);
				holder.flp_title = (TextView) convertView.findViewById(R.id.flp_title);
				holder.flp_content = (TextView) convertView.findViewById(R.id.flp_content);
				
				convertView.setTag(holder);
			}else{
				holder = (ArticleViewHolder) convertView.getTag();
			}
			
			// The border colour is set on every bind, whether the row is new or recycled.
			holder.flp_img.setBorderColor(inflater.getContext().getResources().getColor(R.color._c9c9c9));
			
			holder.flp_content.setText(((ExpertCommentArticle) getItem(position)).getArticleContent());//文章内容
			holder.flp_title.setText(((ExpertCommentArticle) getItem(position)).getArticleName());//文章标题
			// The subject is blanked when missing, so a recycled row does not show the previous
			// article's subject.
			if (((ExpertCommentArticle) getItem(position)).getCommentSubject() != null) {
				holder.flp_subject.setText(((ExpertCommentArticle) getItem(position)).getCommentSubject().getSubjectName());//文章类型
			} else {
				holder.flp_subject.setText("");
			}
			// Loads the cover through its thumbnail URL, with the default image in all three
			// placeholder slots.
			AsyncImageLoader.displayImage(PictureUtil.getARTICLE_DISCOVERY_THUMBNAIL(((ExpertCommentArticle) getItem(position)).getArticleCoverImg()), holder.flp_img, R.drawable.defaultimage, 
					R.drawable.defaultimage, R.drawable.defaultimage);
			return convertView;
		}
		
		/**
		 * 列表ViewHolder
		 * 
		 */
		class ArticleViewHolder{
			
			 public TextView flp_subject;// 文章类型
			 public ImageViewWithBorder flp_img;// 文章图片
			 public TextView flp_title;// 文章标题
			 public TextView flp_content;// 文章内容
		}
	}
}
