/*
 * Shows a house layout's evaluation screen as one ListView that holds expert articles followed by
 * user comments. onCreate reads the estate and layout from the fragment arguments and starts
 * loadDataArticle. When that finishes, it chains into loadDataComment, which hands both result
 * lists to updateView. updateView flattens them into a mixed list of articles, comments, Integer
 * marker rows and one String label row, and gives that list to EvaluateAdapter. The adapter
 * chooses a row layout from each item's runtime type and reports taps back through EvaluateCall,
 * which the fragment implements to send praise requests or open other screens.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.AsyncImageLoader;
import com.valvalio.mobile.eve.util.DateUtil;
import com.valvalio.mobile.eve.widget.ImageViewWithBorder;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.base.BaseListAdapter;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.ui.lp.pj.CommentDetailActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeSpeakActivity;
import com.norlavo.tinyhouse.client.ui.zf.housetype.svc.HouseTypeSvcImpl;
import com.norlavo.tinyhouse.client.util.DateUtils;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.client.util.PictureUtil;
import com.norlavo.tinyhouse.platform.constant.favorite.FavoriteTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserComment;
import com.norlavo.tinyhouse.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fragment owns the list, its adapter and the layout and estate it was created for. The
 * adapter outlives view rebuilds because initView only creates it when it is null.
 */
public class HouseTypeEvaluateFragment extends BaseFragment {
	private ListView listView;
	private View headerView;
	private View footerView;
	private EvaluateAdapter adapter;

	/**
	 * These Integer values are put into the adapter list as rows of their own. ARTICLE and COMMENT
	 * follow a full page and act as "more" rows, while the _NONE values stand for an empty or
	 * failed section. Both getView and the item click handler compare them with equals, so the
	 * four values must stay distinct.
	 */
	private static final Integer ARTICLE = 1;
	private static final Integer COMMENT_NONE = 3;
	private static final Integer ARTICLE_NONE = 4;
	private static final Integer COMMENT = 2;

	/**
	 * onActivityResult matches this request code to decide whether to reload after the speak
	 * screen returns.
	 */
	public static final int SPEAK_REQUEST = 301;

	private HouseLayout houseType;
	private Estate estate;

	/**
	 * pageSize is sent as the page size of both requests and is also compared with the result
	 * sizes: only a section that comes back with exactly 3 items gets a "more" row. curId is
	 * passed unchanged as the curId argument of both requests.
	 */
	private static final Integer pageSize = 3;
	private static final Integer curId = 0;

	/**
	 * The argument keys used here must match the keys that onCreate reads back.
	 */
	public static Fragment newInstance(Estate estate, HouseLayout houseType) {
		Fragment fragment = new HouseTypeEvaluateFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("houseType", houseType);
		bundle.putSerializable("estate", estate);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		houseType = (HouseLayout) getArguments().getSerializable("houseType");
		estate = (Estate) getArguments().getSerializable("estate");
		// Loading starts before the view exists. If results arrive before initView has created the
		// adapter, updateView's null check skips setData.
		loadDataArticle();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.housetype_evaluate_fragment,
				container, false);
		initView(rootView);
		return rootView;
	}

	private void initView(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.hef_list);

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// The header is inflated with the ListView as parent only for its layout params.
		// addHeaderView with isSelectable false keeps it from taking item clicks, but it still
		// occupies ListView position 0.
		headerView = inflater.inflate(R.layout.housetype_evaluate_header,
				listView, false);
		listView.addHeaderView(headerView, null, false);
		listView.setFooterDividersEnabled(true);

		// The adapter is created only once per fragment instance, so the data it already holds
		// survives a rebuild of the view.
		if (adapter == null) {
			adapter = new EvaluateAdapter(getActivity());
		}
		listView.setAdapter(adapter);
		adapter.setCall(new EvaluateAdapter.EvaluateCall() {

			@Override
			public void zan(int position, THUserComment thUserComment) {
				// Whether to add or remove a praise depends only on the status flag the comment
				// carries. changeZan updates that flag after the server succeeds, so the next tap
				// goes the other way.
				if (null != thUserComment) {
					if (!thUserComment.isUserPraiseStatus()) {
						doZan(position, thUserComment);
					} else {
						doDelectZan(position, thUserComment);
					}
				}
			}

			@Override
			public void speak() {
				// The activity is started for a result so that onActivityResult can reload both
				// sections after a new comment.
				Intent intent = new Intent(getActivity(),
						HouseTypeSpeakActivity.class);
				intent.putExtra("housetype", houseType);
				startActivityForResult(intent, SPEAK_REQUEST);
			}

			@Override
			public void apply(THUserComment applySpeak) {
				Intent intent = new Intent(getActivity(),
						CommentDetailActivity.class);
				intent.putExtra("comment", applySpeak);
				startActivity(intent);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getItemAtPosition uses ListView positions, which include the header, so this
				// resolves to the same object the adapter drew for the tapped row.
				Object object = listView.getItemAtPosition(position);
				if (object instanceof ExpertCommentArticle) {
					// 跳转到文章详情
					ExpertCommentArticle article = (ExpertCommentArticle) object;
					Intent intent = new Intent(getActivity(),
							HtmlActivity.class);
					if (article != null) {
						if (null != article.getCommentSubject()) {
							intent.putExtra("title", article
									.getCommentSubject().getSubjectName());
						}
						if (!TextUtils.isEmpty(article.getArticleUrl())) {
							intent.putExtra("url", article.getArticleUrl());
						}
						intent.putExtra("id", article.getArticleId());

						startActivity(intent);
					}
				}
				// Only the ARTICLE and COMMENT markers navigate. Tapping an ARTICLE_NONE or
				// COMMENT_NONE row, or the String label row, does nothing.
				if (object instanceof Integer) {
					if (((Integer) object).equals(ARTICLE)) { // 跳转到文章更多
						startActivity(new Intent(getActivity(),
								ArticleMoreListActivity.class).putExtra(
								"housetype", houseType));
					} else if (((Integer) object).equals(COMMENT)) { // 跳转到所有大家说
						Intent intent = new Intent(getActivity(),
								AllSpeakActivity.class);
						intent.putExtra("houseLayout", houseType);
						startActivity(intent);
					}
				}

				// Tapping a whole comment row opens ApplySpeakActivity, while the reply icon
				// inside the row goes through apply to CommentDetailActivity.
				if (object instanceof THUserComment) {
					Intent intent = new Intent(getActivity(),
							ApplySpeakActivity.class);
					intent.putExtra("comment", (THUserComment) object);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * Builds the order articles, article marker, label, comments, comment marker. For example, 3
	 * articles and 1 comment give [a1, a2, a3, ARTICLE, label, c1]; 2 articles and 0 comments give
	 * [a1, a2, label, COMMENT_NONE].
	 */
	private void updateView(List<ExpertCommentArticle> articles,
			List<THUserComment> comments) {
		List<Object> list = new ArrayList<Object>();
		if (null != articles) {
			list.addAll(articles);
			// A section of 1 or 2 items gets no marker row at all, neither "more" nor "none".
			if (articles.size() == pageSize) {
				list.add(ARTICLE);
			} else if (articles.size() == 0) {
				list.add(ARTICLE_NONE);
			}
		} else {
			list.add(ARTICLE_NONE);
		}

		// The label String is added unconditionally. It maps to view type 2, which shows the speak
		// button, so commenting is always offered.
		list.add("大家说");
		if (null != comments) {
			list.addAll(comments);
			if (comments.size() == pageSize) {
				list.add(COMMENT);
			} else if (comments.size() == 0) {
				list.add(COMMENT_NONE);
			}
		} else {
			list.add(COMMENT_NONE);
		}

		if (null != adapter) {
			adapter.setData(list);
		}
	}

	/**
	 * 加载评论数据
	 * 
	 */
	private void loadDataComment(final List<ExpertCommentArticle> articles) {
		// Takes the already parsed articles so that both sections reach updateView together in a
		// single setData call.
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected Object doInBackground() throws HttpException {
				// Requests the first page of comments for this layout under the HOUSE_LAYOUT type
				// code. The two nulls are passed as they stand.
				LPSvc svc = new LPSvc();
				return svc.getComments(
						FavoriteTypeConstants.HOUSE_LAYOUT.code,
						houseType.getHouseLayoutId(), null, null, curId,
						pageSize);
			}

			@Override
			protected void onPostExecute(Object result) {
				// userComments stays null when the request returns nothing or HandlerJsonBean
				// yields null. updateView then shows COMMENT_NONE.
				List<THUserComment> userComments = null;
				if (null != result) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (null != bean) {
						userComments = bean.dataToObjectList("commentList",
								THUserComment.class);
					}
				}
				updateView(articles, userComments);

			}
		}.execute();
	}

	/**
	 * 加载文章数据
	 */
	private void loadDataArticle() {
		// Also called from onActivityResult, so every reload fetches articles and then comments
		// again.
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected Object doInBackground() throws HttpException {
				HouseTypeSvcImpl houstTypeSvc = new HouseTypeSvcImpl();
				// Asks for this layout's articles with the same type code and paging values as the
				// comment request. The three true flags are passed as they stand.
				return houstTypeSvc.getArticles(
						FavoriteTypeConstants.HOUSE_LAYOUT.code,
						houseType.getHouseLayoutId(), true, true, true, curId,
						pageSize);
			}

			@Override
			protected void onPostExecute(Object result) {
				List<ExpertCommentArticle> beans = null;
				if (null != result) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (null != bean) {
						beans = bean.dataToObjectList("articleList",
								ExpertCommentArticle.class);
					}
				}
				// Runs whether or not the articles parsed, so the comment section still loads and
				// the screen renders after an article failure.
				loadDataComment(beans);
			}
		}.execute();
	}

	/**
	 * 点赞网络请求
	 * 
	 */
	public void doZan(final int position, final THUserComment comment) {
		// When isLogin is false, doInBackground returns null and onPostExecute does nothing, so no
		// request is sent and no message is shown.
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected Object doInBackground() throws HttpException {
				if (isLogin()) {
					LPSvc svc = new LPSvc();
					// Sends the comment id together with the current user's id taken from the
					// application.
					return svc.savePraise(comment.getUserCommentId(),
							SmallHouseApplication.getUser_2().getUserId());
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				if (null != result) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (null != bean) {
						// An addFlag of 0 means success, and only then is the row updated locally
						// without a reload. Any other value, or a missing flag, shows the error
						// toast.
						Integer flag = bean.dataToObject("addFlag",
								Integer.class);
						if (flag != null && flag.equals(0)) {
							if (adapter != null) {
								// The position is the adapter index passed from getView, so it
								// indexes the adapter list directly.
								adapter.changeZan(position, true);
							}
						} else {
							EToast.showError(getActivity());
						}

					}

				}
			}
		}.execute();
	}

	/**
	 * Mirrors doZan but calls deletePraise and checks deleteFlag, decrementing the count on
	 * success.
	 */
	private void doDelectZan(final int postion, final THUserComment comment) {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected Object doInBackground() throws HttpException {
				if (isLogin()) {
					LPSvc svc = new LPSvc();
					return svc.deletePraise(comment.getUserCommentId(),
							SmallHouseApplication.getUser_2().getUserId());
				}
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				if (null != result) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (null != bean) {
						Integer flag = bean.dataToObject("deleteFlag",
								Integer.class);
						if (flag != null && flag.equals(0)) {
							if (adapter != null) {
								adapter.changeZan(postion, false);
							}
						} else {
							EToast.showError(getActivity());
						}

					}
				}
			}
		}.execute();
	}

	// -------------------------------adpter-----------------------------
	public static class EvaluateAdapter extends BaseListAdapter<Object> {

		/**
		 * Caches the comment row's child views in the row tag, so a recycled row skips the
		 * findViewById calls.
		 */
		class ViewHolder {
			public TextView heci_name;
			public ImageView heci_apply_img;
			public ImageView heci_header_img;
			public TextView heci_content;
			public TextView heci_time;
			public TextView heci_zan_text;
			public ScrollGridView img_grid;
			public View heci_divier;
			public ImageView daren;
		}

		/**
		 * Holds the child views of an article row, cached in the row tag.
		 */
		class ArticleViewHolder {
			public TextView flp_subject;
			public ImageViewWithBorder flp_img;
			public TextView flp_title;
			public TextView flp_content;
		}

		/**
		 * Holds the views of a marker row; getView toggles their visibility according to the
		 * marker value.
		 */
		class MoreViewHolder {
			public TextView hemi_more;
			public TextView hemi_none;
			public View line_one;
		}

		/**
		 * Used for resources and for starting BigImageActivity from the image grid's click
		 * listener.
		 */
		private Context context;

		class AllSpeakViewHolder {
			public Button button;
		}

		public EvaluateAdapter(Context context) {
			super(context);
			this.context = context;
		}

		public EvaluateAdapter(Context context, List<Object> objectList) {
			super(context, objectList);
			this.context = context;
		}

		/**
		 * Returns the index of the first THUserComment, or 0 when the list is null or has no
		 * comment. For [a1, ARTICLE, label, c1, c2] it returns 3. getView uses it to hide the
		 * divider above the first comment.
		 */
		public int getFirstTh() {
			if (null != list) {
				for (int i = 0; i < list.size(); i++) {
					Object object = list.get(i);
					if (object instanceof THUserComment) {
						return i;
					}
				}
			}

			return 0;
		}

		/**
		 * Flips the status and adjusts the count by one; for example, a count of 5 with isZan true
		 * becomes 6. Items that are not comments are left alone, but the list is still refreshed.
		 * The position must lie within the list, or list.get throws.
		 */
		public void changeZan(int postion, boolean isZan) {
			Object object = list.get(postion);
			if (object instanceof THUserComment) {
				int count = ((THUserComment) object).getUserPraiseCount();
				((THUserComment) object).setUserPraiseStatus(isZan);
				if (isZan) {
					((THUserComment) object).setUserPraiseCount(count + 1);
				} else {
					((THUserComment) object).setUserPraiseCount(count - 1);
				}

			}

			this.notifyDataSetChanged();
		}

		@Override
		public int getViewTypeCount() {
			// Must match the four values getItemViewType returns (0 to 3), because ListView keeps
			// a separate recycle pool for each type.
			return 4;
		}

		@Override
		public int getItemViewType(int position) {

			// The checks run in this order, and any other item type falls back to 0.
			int type = 0;
			if (getItem(position) instanceof ExpertCommentArticle) {
				type = 0;
			} else if (getItem(position) instanceof THUserComment) {
				type = 1;
			} else if (getItem(position) instanceof String) {
				type = 2;
			} else if (getItem(position) instanceof Integer) {
				type = 3;
			}
			return type;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View currentView = convertView;

			// ListView only passes back a convertView of the same view type, so each tag cast
			// below matches the holder created for that case.
			switch (getItemViewType(position)) {
			case 0:// 专家文章
				ArticleViewHolder articleViewHolder;
				if (currentView == null) {
					currentView = inflater.inflate(
							R.layout.housetype_evaluate_article_items, parent,
							false);
					articleViewHolder = new ArticleViewHolder();
					articleViewHolder.flp_subject = ((TextView) currentView
							.findViewById(R.id.flp_subject));
					articleViewHolder.flp_img = ((ImageViewWithBorder) currentView
							.findViewById(R.id.flp_img));
					articleViewHolder.flp_title = ((TextView) currentView
							.findViewById(R.id.flp_title));
					articleViewHolder.flp_content = ((TextView) currentView
							.findViewById(R.id.flp_content));
					currentView.setTag(articleViewHolder);
				} else {
					articleViewHolder = (ArticleViewHolder) currentView
							.getTag();
				}

				ExpertCommentArticle articleDiscovery = (ExpertCommentArticle) getItem(position);
				articleViewHolder.flp_img.setBorderColor(context.getResources()
						.getColor(R.color._c9c9c9));
				articleViewHolder.flp_content.setText(articleDiscovery
						.getArticleContent());
				articleViewHolder.flp_title.setText(articleDiscovery
						.getArticleName());
				// A missing subject shows an empty string instead of the text left over from a
				// recycled row.
				articleViewHolder.flp_subject.setText(null != articleDiscovery
						.getCommentSubject() ? articleDiscovery
						.getCommentSubject().getSubjectName() : "");
				// The cover image URL is turned into a thumbnail URL by PictureUtil. The default
				// drawable is used for the loading, empty and failed states.
				AsyncImageLoader.displayImage(PictureUtil
						.getARTICLE_DISCOVERY_THUMBNAIL(articleDiscovery
								.getArticleCoverImg()),
						articleViewHolder.flp_img, R.drawable.defaultimage,
						R.drawable.defaultimage, R.drawable.defaultimage);
				break;
			case 1: // 大家说
				ViewHolder viewHolder;
				if (currentView == null) {
					currentView = inflater.inflate(
							R.layout.housetype_evaluate_comment_items, parent,
							false);
					viewHolder = new ViewHolder();
					viewHolder.heci_header_img = ((ImageView) currentView
							.findViewById(R.id.heci_header_img));
					viewHolder.heci_name = ((TextView) currentView
							.findViewById(R.id.heci_name));
					viewHolder.heci_content = ((TextView) currentView
							.findViewById(R.id.heci_content));
					viewHolder.heci_time = ((TextView) currentView
							.findViewById(R.id.heci_time));
					viewHolder.heci_zan_text = ((TextView) currentView
							.findViewById(R.id.heci_zan_text));
					viewHolder.heci_apply_img = ((ImageView) currentView
							.findViewById(R.id.heci_apply_img));
					viewHolder.img_grid = ((ScrollGridView) currentView
							.findViewById(R.id.img_grid));
					viewHolder.heci_divier = currentView
							.findViewById(R.id.heci_divier);
					viewHolder.daren = (ImageView) currentView
							.findViewById(R.id.djs_daren);
					currentView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) currentView.getTag();
				}
				final THUserComment comment = (THUserComment) getItem(position);
				// The default avatar is set first, so a recycled row never keeps an earlier user's
				// avatar while loading or when the URL is empty.
				viewHolder.heci_header_img
						.setImageResource(R.drawable.mine_ic_notice_man);
				if (null != comment.getUser()) {
					if (!TextUtils.isEmpty(comment.getUser().getAvatarUrl())) {
						ImageLoaderImpl.getInstance().displayImage(
								comment.getUser().getAvatarUrl(),
								viewHolder.heci_header_img,
								R.drawable.mine_ic_notice_man,
								R.drawable.mine_ic_notice_man,
								R.drawable.mine_ic_notice_man);
					}

				}
				if (position == getFirstTh()) {
					viewHolder.heci_divier.setVisibility(View.GONE);
				} else {
					viewHolder.heci_divier.setVisibility(View.VISIBLE);
				}
				// The badge appears only for a level strictly above 10; level 10 hides it.
				if (comment.getLevel() > 10) {
					viewHolder.daren.setVisibility(View.VISIBLE);
				} else {
					viewHolder.daren.setVisibility(View.GONE);
				}
				viewHolder.heci_name.setText(comment.getNickName());
				viewHolder.heci_content.setText(comment.getUserCommentContent());

				// The comment time is formatted as a string and passed to formatHouseDate together
				// with the current time in the same format.
				viewHolder.heci_time.setText(DateUtils.formatHouseDate(
						DateUtil.getStringByFormat(
								comment.getUserCommentTime(),
								DateUtil.dateFormatYMDHMS),
						DateUtil.getCurrentDate(DateUtil.dateFormatYMDHMS)));
				viewHolder.heci_zan_text.setText(String.valueOf(comment
						.getUserPraiseCount()));

				// Several image URLs arrive as one string separated by pipes. split takes a regex,
				// so the pipe is escaped; for example, "a.jpg|b.jpg" yields two URLs.
				if (!TextUtils.isEmpty(comment.getUserCommentImgUrls())) {
					List<String> imgUrls = new ArrayList<String>();
					if (comment.getUserCommentImgUrls().contains("|")) {
						String[] tmp = comment.getUserCommentImgUrls().split(
								"\\|");
						imgUrls.addAll(Arrays.asList(tmp));

					} else {
						imgUrls.add(comment.getUserCommentImgUrls());
					}
					ImageGridAdapter mImgAdapter = null;
					if (null != imgUrls && imgUrls.size() > 0) {
						viewHolder.img_grid.setVisibility(View.VISIBLE);

						mImgAdapter = new ImageGridAdapter(context, imgUrls);
						viewHolder.img_grid.setAdapter(mImgAdapter);
					}

					// Each PIC receives the same URL for both of its arguments.
					ArrayList<PIC> urllist = new ArrayList<PIC>();
					for (String url : imgUrls) {
						urllist.add(new PIC(url, url));
					}
					// A final copy lets the anonymous listener below capture the list.
					final ArrayList<PIC> tmpUrl = new ArrayList<PIC>(urllist);
					// The full URL list and the tapped grid position are passed to the big image
					// screen.
					viewHolder.img_grid
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// This listener's position parameter shadows the row position;
									// it is the index in the image grid and is sent as "i".
									Intent intent = new Intent(context,
											BigImageActivity.class);
									intent.putExtra("title",
											comment.getNickName());
									intent.putExtra("urllist", tmpUrl);
									intent.putExtra("i", position);
									context.startActivity(intent);
								}
							});
				} else {
					viewHolder.img_grid.setVisibility(View.GONE);
				}

				// The praise icon is set as the right compound drawable, the third of the left,
				// top, right, bottom arguments, and it reflects the comment's current status.
				if (comment.isUserPraiseStatus()) {

					viewHolder.heci_zan_text
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									null,
									context.getResources()
											.getDrawable(
													R.drawable.ic_housetype_zan_c),
									null);
				} else {
					viewHolder.heci_zan_text
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									null,
									context.getResources()
											.getDrawable(
													R.drawable.ic_huosetype_zambia),
									null);
				}

				// Listeners are replaced on every bind so that a recycled row reports its current
				// position and comment.
				viewHolder.heci_zan_text
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								call.zan(position, comment);
							}
						});

				viewHolder.heci_apply_img
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (call != null) {
									call.apply(comment);
								}
							}
						});
				break;
			// The label row only wires its button to speak; the row's text comes from its layout.
			case 2:// 大家说
				AllSpeakViewHolder allSpeakViewHolder;
				if (currentView == null) {
					currentView = inflater.inflate(
							R.layout.housetype_evaluate_comment_header, parent,
							false);
					allSpeakViewHolder = new AllSpeakViewHolder();
					allSpeakViewHolder.button = ((Button) currentView
							.findViewById(R.id.hech_button));
					currentView.setTag(allSpeakViewHolder);
				} else {
					allSpeakViewHolder = (AllSpeakViewHolder) currentView
							.getTag();
				}
				allSpeakViewHolder.button
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (null != call) {
									call.speak();
								}
							}
						});
				break;
			// ARTICLE shows "more" without the top line, COMMENT shows the line and "more",
			// ARTICLE_NONE shows "none" without the line, and COMMENT_NONE shows the line and
			// "none".
			case 3:// 更多
				MoreViewHolder moreViewHolder;
				if (currentView == null) {
					currentView = inflater.inflate(
							R.layout.housetype_evaluate_more_items, parent,
							false);
					moreViewHolder = new MoreViewHolder();
					moreViewHolder.line_one = currentView
							.findViewById(R.id.line_one);
					moreViewHolder.hemi_more = ((TextView) currentView
							.findViewById(R.id.hemi_more));
					moreViewHolder.hemi_none = ((TextView) currentView
							.findViewById(R.id.hemi_none));
					currentView.setTag(moreViewHolder);
				} else {
					moreViewHolder = (MoreViewHolder) currentView.getTag();
				}
				Integer type = (Integer) getItem(position);
				if (type.equals(ARTICLE)) {
					moreViewHolder.line_one.setVisibility(View.GONE);
					moreViewHolder.hemi_more.setVisibility(View.VISIBLE);
					moreViewHolder.hemi_none.setVisibility(View.GONE);
				} else if (type.equals(COMMENT)) {
					moreViewHolder.line_one.setVisibility(View.VISIBLE);
					moreViewHolder.hemi_more.setVisibility(View.VISIBLE);
					moreViewHolder.hemi_none.setVisibility(View.GONE);
				} else if (type.equals(ARTICLE_NONE)) {
					moreViewHolder.line_one.setVisibility(View.GONE);
					moreViewHolder.hemi_more.setVisibility(View.GONE);
					moreViewHolder.hemi_none.setVisibility(View.VISIBLE);
				} else if (type.equals(COMMENT_NONE)) {
					moreViewHolder.line_one.setVisibility(View.VISIBLE);
					moreViewHolder.hemi_more.setVisibility(View.GONE);
					moreViewHolder.hemi_none.setVisibility(View.VISIBLE);
				}

				break;
			}
			return currentView;
		}

		/**
		 * Set by the fragment in initView; getView checks it for null before apply and speak.
		 */
		private EvaluateCall call;

		public EvaluateCall getCall() {
			return call;
		}

		public void setCall(EvaluateCall call) {
			this.call = call;
		}

		/**
		 * Row events that the adapter passes back to the fragment: toggling praise on a comment,
		 * starting a new comment, and replying to a comment.
		 */
		public interface EvaluateCall {

			void zan(int postion, THUserComment applySpeak);

			void speak();

			void apply(THUserComment applySpeak);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only SPEAK_REQUEST with RESULT_OK reloads; the reload replaces the adapter's data
		// through the normal loading chain.
		switch (requestCode) {
		case SPEAK_REQUEST:
			if (resultCode == getActivity().RESULT_OK) {
				loadDataArticle();
			}
			break;
		}
	}

	/**
	 * Shows the thumbnails of one comment's images inside that comment row's grid.
	 */
	public static class ImageGridAdapter extends BaseListAdapter<String> {

		private Context context;

		public ImageGridAdapter(Context context, List<String> objectList) {
			super(context, objectList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A recycled convertView is reused as it is; only new rows are inflated, without a
				// parent.
				convertView = inflater.inflate(R.layout.pj_publish_image, null);
			}

			final ImageView imgView = (ImageView) convertView
					.findViewById(R.id.image);
			String url = list.get(position);

			// The grid loads thumbnail URLs derived by PictureUtil, while BigImageActivity
			// receives the raw URLs.
			ImageLoaderImpl.getInstance().displayImage(
					PictureUtil.getUSER_COMMENT_LIST_THUMBNAIL(url), imgView,
					R.drawable.defaultimage, R.drawable.defaultimage,
					R.drawable.defaultimage);
			((ImageView) convertView.findViewById(R.id.close))
					.setVisibility(View.GONE);
			return convertView;
		}
	}

}
