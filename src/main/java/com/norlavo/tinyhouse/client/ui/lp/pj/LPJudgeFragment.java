/*
 * Shows two short previews for one estate or one house layout: expert articles and user comments.
 * Each list is fetched on a background EveAsyncTask through LPSvc, asking for up to four items; at
 * most three are shown, and a fourth result turns on a "more" link to the full list screen. Both
 * previews reload on onResume, and also when the fragment becomes visible while a list is still
 * empty. Praising a comment, removing a praise and publishing all need a logged-in user, and a
 * successful praise change reloads the comments. A successful login started from here opens the
 * publish screen.
 */
package com.norlavo.tinyhouse.client.ui.lp.pj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseFragment;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.HtmlActivity;
import com.norlavo.tinyhouse.client.ui.found.adapter.FoundArticleAdapter;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.constant.favorite.FavoriteTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.Estate;
import com.norlavo.tinyhouse.platform.domain.pojo.ExpertCommentArticle;
import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserComment;
import com.norlavo.tinyhouse.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class LPJudgeFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private Button mPJPublishButton;
	private ScrollListView mZJSListView;
	private FoundArticleAdapter mZJSAdapter;
	private TextView mZJSMoreTextView;

	private ScrollListView mDJSListView;
	private CommentAdapter mDJSAdapter;
    private TextView mDJSMoreTextView;

	/**
	 * Both lists are handed to the adapters in onCreateView and later refilled in place, followed
	 * by notifyDataSetChanged, so these instances must not be replaced.
	 */
	private ArrayList<ExpertCommentArticle> zjsList = new ArrayList<ExpertCommentArticle>();
	private ArrayList<THUserComment> comments = new ArrayList<THUserComment>();

	private HouseLayout houseType;
	private Estate estate;
	/**
	 * id and type together name the entity that every load request targets; onCreate sets them,
	 * with the house layout taking priority over the estate.
	 */
	private Integer id;
	private Integer type;

	/**
	 * Request code for a login round trip; onActivityResult answers RESULT_OK on it by opening
	 * PublishActivity.
	 */
	private static final int REQ_PUBLISH_TO_LOGIN = 2305;

	/**
	 * Both objects go into the arguments under the keys that onCreate reads back; houseLayout may
	 * be null when only an estate is shown.
	 */
	public static LPJudgeFragment newInstance(Estate estate,
			HouseLayout houseLayout) {

		LPJudgeFragment fragment = new LPJudgeFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("estate", estate);
		bundle.putSerializable("houseLayout", houseLayout);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		houseType = (HouseLayout) getArguments()
				.getSerializable("houseLayout");
		estate = (Estate) getArguments().getSerializable("estate");
		// With a layout present, type is the HOUSE_LAYOUT code and id is the layout id; without
		// one, the estate supplies both, so estate must then be non-null.
		if (houseType != null) {
			id = houseType.getHouseLayoutId();
			type = FavoriteTypeConstants.HOUSE_LAYOUT.code;
		} else {
			id = estate.getEstateId();
			type = FavoriteTypeConstants.ESTATE.code;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lp_judge, null);

		mZJSListView = (ScrollListView) v.findViewById(R.id.pj_zjs);
		mZJSAdapter = new FoundArticleAdapter(getActivity(), zjsList, 1);
		mZJSListView.setAdapter(mZJSAdapter);
		mZJSListView.setOnItemClickListener(this);

		mZJSMoreTextView = (TextView) v.findViewById(R.id.pj_zjs_more);
		mZJSMoreTextView.setOnClickListener(this);

		mDJSListView = (ScrollListView) v.findViewById(R.id.pj_djs);
		// zanOrNot is true when the comment is already praised, so the click removes the praise;
		// otherwise it adds one.
		mDJSAdapter = new CommentAdapter(getActivity(), comments, new CommentAdapter.OnZanClickListener() {
			@Override
			public void onZanClick(int position, boolean zanOrNot) {
				if (zanOrNot) {
					notZan(comments.get(position).getUserCommentId());
				} else {
					zan(comments.get(position).getUserCommentId());
				}
			}
		});
		mDJSListView.setAdapter(mDJSAdapter);
		mDJSListView.setOnItemClickListener(this);

		mDJSMoreTextView = (TextView) v.findViewById(R.id.pj_djs_more);
		mDJSMoreTextView.setOnClickListener(this);

		mPJPublishButton = (Button) v.findViewById(R.id.pj_publish);
		mPJPublishButton.setOnClickListener(this);

		return v;
	}

	/**
	 * Adds the current user's praise to a comment; without a logged-in user it shows a login
	 * prompt and starts LoginActivity instead of sending anything.
	 */
	private void zan(final int userCommentId) {
		if (SmallHouseApplication.user == null) {
			EToast.show(getActivity(), "请先登录");
			startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQ_PUBLISH_TO_LOGIN);
		} else {
			new EveAsyncTask(null){

				@Override
				protected void onPreExecute() {
				}

				@Override
				protected void onPostExecute(Object result) {
					SmallHouseJsonBean json = (SmallHouseJsonBean)result;
					if (json != null) {
						// "00000" is the success code checked by every request in this class; any
						// other code shows the server's info text.
						if (json.getCode().equals("00000")) {
							AddFlag obj = json.dataToObject(AddFlag.class);
							// Only addFlag "0" counts as success; loadData2 then refetches the
							// comments so the praise state and counts come from the server.
							if (obj.getAddFlag().equals("0")) { // 结果等于0表示赞成功
								loadData2(type, id); // 重新加载数据
							} else {
								EToast.show(getActivity(), json.getInfo());
							}
						} else {
							EToast.show(getActivity(), json.getInfo());
						}
					}
				}

				@Override
				protected Object doInBackground() throws HttpException {
					// Runs off the main thread; the user was checked non-null before the task was
					// created.
					return new LPSvc().savePraise(userCommentId, SmallHouseApplication.user.getUserId());
				}
			}.execute();
		}
	}

	/**
	 * Mirror of zan: it calls deletePraise and checks deleteFlag instead of addFlag.
	 */
	private void notZan(final int userCommentId) {
		if (SmallHouseApplication.user == null) {
			EToast.show(getActivity(), "请先登录");
			startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQ_PUBLISH_TO_LOGIN);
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
							AddFlag obj = json.dataToObject(AddFlag.class);
							if (obj.getDeleteFlag().equals("0")) { // 结果等于0表示取消赞成功
								loadData2(type, id); // 重新加载数据
							} else {
								EToast.show(getActivity(), json.getInfo());
							}
						} else {
							EToast.show(getActivity(), json.getInfo());
						}
					}
				}

				@Override
				protected Object doInBackground() throws HttpException {
					return new LPSvc().deletePraise(userCommentId, SmallHouseApplication.user.getUserId());
				}
			}.execute();
		}
	}

	/**
	 * Covers fragments that are created before they are shown (for example inside a pager): a list
	 * is fetched on becoming visible only while it is still empty.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (zjsList == null || zjsList.size() <= 0) {
				loadData(type, id);
			}
			if (comments == null || comments.size() <= 0) {
				loadData2(type, id);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pj_zjs_more:
			Intent intent = new Intent(getActivity(), ZJSListActivity.class);
			// Extras are added only for the entities present, so the list screen gets an estate
			// id, a layout id or both.
			if (estate != null) {
				intent.putExtra("estateId", estate.getEstateId());
			}
			if (houseType != null) {
				intent.putExtra("houseLayoutId", houseType.getHouseLayoutId());
			}
			startActivity(intent);
			break;
		// Publishing needs a login; without one, the same request code brings the user back here
		// and onActivityResult opens the publish screen.
		case R.id.pj_publish:
			if (SmallHouseApplication.user == null) {
				EToast.show(getActivity(), "请先登录");
				startActivityForResult(new Intent(getActivity(),
						LoginActivity.class), REQ_PUBLISH_TO_LOGIN);
			} else {
				Intent i = new Intent(getActivity(), PublishActivity.class);
				i.putExtra("estate", estate);
				if (houseType != null) {
					// flag 2 marks a layout comment, which also carries the layout; flag 1 marks
					// an estate comment.
					i.putExtra("flag", 2);
					i.putExtra("houseLayout", houseType);
				} else {
					i.putExtra("flag", 1);
				}
				startActivity(i);
			}
			break;
		case R.id.pj_djs_more:
			Intent i = new Intent(getActivity(), CommentListActivity.class);
			i.putExtra("estate", estate);
			if (houseType != null) {
				i.putExtra("houseLayout", houseType);
			}
			startActivity(i);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_PUBLISH_TO_LOGIN:
			// A cancelled or failed login returns without opening anything.
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent(getActivity(), PublishActivity.class);
				intent.putExtra("estate", estate);
				if (houseType != null) {
					intent.putExtra("flag", 2);
					intent.putExtra("houseLayout", houseType);
				} else {
					intent.putExtra("flag", 1);
				}
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both list views share this listener, so the parent's id chooses the branch, and position
		// indexes the matching backing list.
		switch (parent.getId()) {
		case R.id.pj_zjs:
			Intent intent = new Intent(getActivity(), HtmlActivity.class);
			intent.putExtra("title", zjsList.get(position).getCommentSubject()
					.getSubjectName());
			String url = zjsList.get(position).getArticleUrl();
			// Relative article paths get the resource base prefixed; anything starting with
			// "http", including https, is passed as is, and null stays null.
			if (url != null && !url.startsWith("http")) {
				url = "http://www.app.example/resource" + url;
			}
			intent.putExtra("url", url);
			intent.putExtra("id", zjsList.get(position).getArticleId());
			intent.putExtra("articleName", zjsList.get(position).getArticleName());
			intent.putExtra("articleBrief", zjsList.get(position).getArticleBrief());
			String coverImageUrl = zjsList.get(position).getArticleCoverImg();
			if (coverImageUrl != null && !coverImageUrl.startsWith("http")) {
				coverImageUrl = "http://www.app.example/resource" + coverImageUrl;
			}
			intent.putExtra("coverImageUrl", coverImageUrl);
			startActivity(intent);
			break;
		case R.id.pj_djs:
			Intent intent2 = new Intent(getActivity(), CommentDetailActivity.class);
			intent2.putExtra("comment", comments.get(position));
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches the expert-article preview for the given entity and fills zjsList.
	 */
	private void loadData(final Integer entityType, final Integer entityId) {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					if (json != null && json.getCode().equals("00000")) {
						zjsList.clear();
						List<ExpertCommentArticle> tmpArticles;
						if ((tmpArticles = json.dataToObjectList("articleList", ExpertCommentArticle.class)) != null) {
							// The count decides the "more" link: 0 shows the empty text and
							// disables clicks; 1 to 3 hides it; 4 shows a clickable link and
							// removes index 3, so three articles are displayed.
							if (tmpArticles.size() == 0) {
								mZJSMoreTextView.setVisibility(View.VISIBLE);
								mZJSMoreTextView.setText("暂无");
								mZJSMoreTextView.setClickable(false);
							} else if (tmpArticles.size() > 0 && tmpArticles.size() < 4) {
								mZJSMoreTextView.setVisibility(View.GONE);
							} else if (tmpArticles.size() == 4) {
								mZJSMoreTextView.setVisibility(View.VISIBLE);
								mZJSMoreTextView.setText("更多  >");
								mZJSMoreTextView.setClickable(true);
								tmpArticles.remove(3);
							} else {
								return;
							}
							zjsList.addAll(tmpArticles);
							mZJSAdapter.notifyDataSetChanged();
						}
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				// The trailing 4 matches the four-item cap that onPostExecute checks.
				return new LPSvc().getArticles(entityType, entityId, false,
						false, false, 0, 4);
			}
		}.execute();
	}

	/**
	 * Same flow as loadData, but for user comments read from "commentList" into comments.
	 */
	private void loadData2(final Integer entityType, final Integer entityId) {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected void onPostExecute(Object result) {
				if (result != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					if (json != null && json.getCode().equals("00000")) {
						comments.clear();
						List<THUserComment> tmp = json.dataToObjectList("commentList", THUserComment.class);
						if (tmp == null) {
							return;
						}
						// Same rule as the articles: for example, 4 comments show "more" and
						// display 3, while 2 comments hide the link and display both.
						if (tmp.size() == 0) {
							mDJSMoreTextView.setVisibility(View.VISIBLE);
							mDJSMoreTextView.setText("暂无");
							mDJSMoreTextView.setClickable(false);
						} else if (tmp.size() > 0 && tmp.size() < 4) {
							mDJSMoreTextView.setVisibility(View.GONE);
						} else if (tmp.size() == 4) {
							mDJSMoreTextView.setVisibility(View.VISIBLE);
							mDJSMoreTextView.setText("更多  >");
							mDJSMoreTextView.setClickable(true);
							tmp.remove(3);
						} else {
							return;
						}
						comments.addAll(tmp);

						mDJSAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				// The user id is sent when someone is logged in and null otherwise; the other
				// arguments stay the same.
				return SmallHouseApplication.user != null ? new LPSvc()
						.getComments(entityType, entityId, 0,
								SmallHouseApplication.user.getUserId(), 0, 4)
						: new LPSvc().getComments(entityType, entityId, 0,
								null, 0, 4);
			}
		}.execute();
	}

	@Override
	public void onResume() {
		// Both previews reload on every resume, so returning from publishing, login or a detail
		// screen shows current server data.
		loadData(type, id);
		loadData2(type, id);
		super.onResume();
	}

}
