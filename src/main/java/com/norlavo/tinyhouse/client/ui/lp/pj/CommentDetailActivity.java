/*
 * Shows one comment passed in the "comment" extra, with its images, avatar, praise count and
 * replies, and lets a logged-in user reply or toggle praise. onCreate reads the extras, fills the
 * header views and wires the handlers, then loadData fetches the comment detail and refills the
 * shared comments list behind the reply list. publish, zan and notZan each run a background LPSvc
 * call, update the views from the JSON result and call loadData again. viewChange records that a
 * praise tap or a reply happened, and the back handler uses it with flag to decide whether to set
 * RESULT_OK before finishing.
 */
package com.norlavo.tinyhouse.client.ui.lp.pj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.DateUtil;
import com.valvalio.mobile.eve.widget.TitleBar;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.PIC;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.estate.EstateActivity;
import com.norlavo.tinyhouse.client.ui.lp.BigImageActivity;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.ui.zf.housetype.HouseTypeActivity2;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserComment;
import com.norlavo.tinyhouse.widget.ScrollGridView;
import com.norlavo.tinyhouse.widget.ScrollListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentDetailActivity extends TitleBarActivity implements
		View.OnClickListener {
	private ImageView avatar, daren;
	private TextView title, content, time, zan, aply;
	private THUserComment comment;
	private ScrollGridView mGridView;
	private CommentDetailAdapter mAdapter;
	private ScrollListView mListView;
	/**
	 * Given to mAdapter at creation and refilled in place by loadData, which then calls
	 * notifyDataSetChanged.
	 */
	private ArrayList<THUserComment> comments = new ArrayList<THUserComment>();
	private EditText sendEditText;
	private Button sendButton;
	private PublishURLImageAdapter mImgAdapter;
	/**
	 * Image URLs split from the comment's "|"-joined string, backing the grid adapter.
	 */
	private List<String> urls = new ArrayList<String>();
	/**
	 * Read from the "flag" extra, -1 when absent; only 1 and 2 make the back handler set a result.
	 */
	private Integer flag;
	private Intent intent;
	/**
	 * Set by a praise tap or a successful reply; the back handler reads it.
	 */
	private boolean viewChange = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("评价正文");
		titleBar.showBackView();
		titleBar.setBackDrawable(getResources().getDrawable(
				R.drawable.title_back_selector));
		titleBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.zf_tab_white));
		// Every later step dereferences comment with no null check, so callers must supply this
		// extra.
		comment = (THUserComment) getIntent().getSerializableExtra("comment");
		flag = getIntent().getIntExtra("flag", -1);

		setContentView(R.layout.comment_detail);

		avatar = (ImageView) findViewById(R.id.djs_avatar);
		title = (TextView) findViewById(R.id.djs_title);
		content = (TextView) findViewById(R.id.djs_content);
		time = (TextView) findViewById(R.id.djs_time);
		zan = (TextView) findViewById(R.id.djs_zan);
		aply = (TextView) findViewById(R.id.djs_aplye);
		mGridView = (ScrollGridView) findViewById(R.id.pj_img_gridview);

		// Re-splits the image string on each tap and opens BigImageActivity at the tapped index,
		// e.g. "a.jpg|b.jpg" gives two PIC entries built from the same URL twice, and tapping the
		// second passes i=1.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ArrayList<PIC> urllist = new ArrayList<PIC>();
				ArrayList<String> tmpurls = new ArrayList<String>();
				String imgs = comment.getUserCommentImgUrls();
				if (imgs != null && !imgs.equals("")) {
					tmpurls.clear();
					if (imgs.contains("|")) {
						// split takes a regex, where a bare "|" is alternation, so it must be
						// escaped to split on the literal bar.
						String s[] = imgs.split("\\|");
						List<String> list = Arrays.asList(s);
						tmpurls.addAll(new ArrayList<String>(list));
					} else {
						tmpurls.add(0, imgs);
					}
				}
				for (String url : tmpurls) {
					urllist.add(new PIC(url, url));
				}
				ArrayList<PIC> tmpUrl = new ArrayList<PIC>(urllist);

				Intent intent = new Intent(CommentDetailActivity.this,
						BigImageActivity.class);
				intent.putExtra("title", comment.getNickName());
				intent.putExtra("urllist", tmpUrl);
				intent.putExtra("i", position);
				startActivity(intent);

			}
		});

		daren = (ImageView) findViewById(R.id.djs_daren);

		// The grid adapter is created and set only when the comment has images; otherwise the grid
		// gets no adapter.
		String imgs = comment.getUserCommentImgUrls();
		if (imgs != null && !imgs.equals("")) {
			urls.clear();
			if (imgs.contains("|")) {
				String s[] = imgs.split("\\|");
				List<String> list = Arrays.asList(s);
				urls.addAll(new ArrayList<String>(list));
			} else {
				urls.add(0, imgs);
			}
			if (mImgAdapter == null) {
				mImgAdapter = new PublishURLImageAdapter(this, urls);
			}
			mGridView.setAdapter(mImgAdapter);
		}

		String url = "";
		// The nested user's avatar takes precedence over the avatar URL stored on the comment
		// itself.
		if (comment.getUser() != null) {
			url = comment.getUser().getAvatarUrl();
		} else {
			url = comment.getAvatarUrl();
		}

		// relative avatar paths are served from the resource host
		if(url != null && !url.startsWith("http")){
			url = "http://www.house-app.example/resource" + url;
		}
		
		ImageLoaderImpl.getInstance().displayImage(url, avatar,
				R.drawable.mine_ic_notice_man, R.drawable.mine_ic_notice_man,
				R.drawable.mine_ic_notice_man);
		title.setText(comment.getNickName());
		content.setText(comment.getUserCommentContent());
		// The time is first formatted with the YMDHMS pattern, then that string is handed to
		// formatDateStr2Desc with the YMD pattern to get the displayed text.
		String tmp = DateUtil.getStringByFormat(comment.getUserCommentTime(),
				DateUtil.dateFormatYMDHMS);
		time.setText(DateUtil.formatDateStr2Desc(tmp, DateUtil.dateFormatYMD));
		// The + "" makes this a String; setText(int) would treat the count as a resource id.
		zan.setText(comment.getUserPraiseCount() + "");

		// The badge shows only for levels above 10, e.g. 11 is visible and 10 is gone.
		if (comment.getLevel() > 10) {
			daren.setVisibility(View.VISIBLE);
		} else {
			daren.setVisibility(View.GONE);
		}

		// The right-side icon reflects the cached praise state and is swapped again by zan and
		// notZan on a matching response.
		if (comment.isUserPraiseStatus()) {
			zan.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.ic_housetype_zan_c),
					null);
		} else {
			zan.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources()
							.getDrawable(R.drawable.ic_huosetype_zambia), null);
		}

		// The cached status picks un-praise or praise; viewChange is set at tap time, before
		// either request returns.
		zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(comment.isUserPraiseStatus()){
					notZan(comment.getUserCommentId());
				}else{
					zan(comment.getUserCommentId());
				}
				viewChange = true;
			}
		});

		mListView = (ScrollListView) findViewById(R.id.cd_listview);

		mAdapter = new CommentDetailAdapter(this, comments);
		mListView.setAdapter(mAdapter);

		// Runs after the adapter is bound so the fetched replies land in the displayed list.
		loadData();

		sendEditText = (EditText) findViewById(R.id.cd_send_content);
		sendButton = (Button) findViewById(R.id.cd_send);
		sendButton.setOnClickListener(this);
		
		// A result is set only when something changed and flag is 1 or 2; in every case the
		// activity then finishes.
		titleBar.setOnBackClickListener(new TitleBar.BackListener() {
			
			@Override
			public void onBackClick() {
				Log.v("====>", viewChange+"");
				if(viewChange){
					switch (flag) {
					case 1:// 楼盘详情，返回楼盘
						intent = new Intent(CommentDetailActivity.this, EstateActivity.class);
						setResult(RESULT_OK, intent);
						break;
					case 2:// 户型详情，返回户型
						intent = new Intent(CommentDetailActivity.this, HouseTypeActivity2.class);
						setResult(RESULT_OK, intent);
						break;

					default:
						break;
					}
				}
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cd_send:
			// Trimmed first, so whitespace-only input counts as empty and is rejected.
			String content = sendEditText.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				EToast.show(this, "请输入内容");
			} else {
				publish(content);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Needs a logged-in user; sends the text as a reply keyed by this comment's id and entity id
	 * with the user's id, showing a progress dialog during the call. A null result shows nothing.
	 */
	private void publish(final String content) {
		if (SmallHouseApplication.user == null) {
			EToast.show(this, "请先登录");
			return;
		}

		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (result != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					if (json.getCode().equals("00000")) {
						AddFlag flag = json.dataToObject(AddFlag.class);
						// Only an addFlag of "0" counts as posted: the keyboard is hidden, the
						// replies reload and the input is cleared. Any other value shows the
						// server's info text.
						if (flag.getAddFlag().equals("0")) {
							EToast.show(CommentDetailActivity.this, "回复成功");
							InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputmanger.hideSoftInputFromWindow(
									sendEditText.getWindowToken(), 0);
							loadData();
							sendEditText.setText("");
							viewChange = true;
						} else {
							EToast.show(CommentDetailActivity.this, json.getInfo());
						}
					} else {
						// A response code other than "00000" shows the generic error toast instead
						// of the server's info.
						EToast.showError(CommentDetailActivity.this);
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				LPSvc lp = new LPSvc();
				SmallHouseJsonBean publishResult = lp.saveComments(comment.getUserCommentId(), content, null, 1, comment.getEntityId(), SmallHouseApplication.user.getUserId());
				return publishResult;
			}
		}.execute();
	}

	/**
	 * Fetches this comment's detail and takes its replyCommentList from the "object" field inside
	 * the data JSON. comments is cleared first, and the adapter is notified only when that list is
	 * non-null.
	 */
	private void loadData() {
		new EveAsyncTask(this) {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result != null) {
					SmallHouseJsonBean json = (SmallHouseJsonBean) result;
					if (json != null && json.getCode().equals("00000")) {
						comments.clear();
						JSONObject jo = JSON.parseObject(json.getData());
						jo = jo.getJSONObject("object");
						THUserComment tmp1 = JSON.parseObject(jo.toJSONString(), THUserComment.class);
						List<THUserComment> tmp = tmp1.getReplyCommentList();
						if (tmp != null) {
							comments.addAll(tmp);
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				LPSvc c = new LPSvc();
				SmallHouseJsonBean reuslt = c.getCommentDetail(comment.getUserCommentId());
				return reuslt;
			}
		}.execute();
	}

	/**
	 * Needs a logged-in user; on an addFlag of "0" the icon turns on, the count goes up by one,
	 * the cached status becomes true and the replies reload.
	 */
	private void zan(final int userCommentId) {
		if (SmallHouseApplication.user == null) {
			EToast.show(this, "请先登录");
			return;
		}

		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected void onPostExecute(Object result) {
				SmallHouseJsonBean json = (SmallHouseJsonBean) result;
				if (json != null) {
					if (json.getCode().equals("00000")) {
						AddFlag flag = json.dataToObject(AddFlag.class);
						if (flag.getAddFlag().equals("0")) {
							zan.setCompoundDrawablesWithIntrinsicBounds(
									null,
									null,
									getResources().getDrawable(
											R.drawable.ic_housetype_zan_c),
									null);
							// The text is built from the old count plus one before the model is
							// updated, e.g. 4 shows 5; swapping these two lines would show 6.
							zan.setText(comment.getUserPraiseCount() + 1 + "");
							comment.setUserPraiseCount(comment.getUserPraiseCount() + 1);
							comment.setUserPraiseStatus(true);
							loadData();
						} else {
							EToast.show(CommentDetailActivity.this,
									json.getInfo());
						}
					} else {
						// A response code other than "00000" shows the server's info text.
						EToast.show(CommentDetailActivity.this, json.getInfo());
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				LPSvc c = new LPSvc();
				SmallHouseJsonBean s = c.savePraise(userCommentId,
						SmallHouseApplication.user.getUserId());
				return s;
			}
		}.execute();
	}

	/**
	 * Mirror of zan, checking deleteFlag instead: a "0" turns the icon off and lowers the count,
	 * e.g. 5 becomes 4, then reloads the replies.
	 */
	private void notZan(final int userCommentId) {
		if (SmallHouseApplication.user == null) {
			EToast.show(this, "请先登录");
			return;
		}

		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected void onPostExecute(Object result) {
				SmallHouseJsonBean json = (SmallHouseJsonBean) result;
				if (json != null) {
					if (json.getCode().equals("00000")) {
						AddFlag flag = json.dataToObject(AddFlag.class);
						if (flag.getDeleteFlag().equals("0")) {
							zan.setCompoundDrawablesWithIntrinsicBounds(
									null,
									null,
									getResources()
											.getDrawable(
													R.drawable.ic_huosetype_zambia),
									null);
							// As in zan, the displayed value is computed from the old count before
							// the model is decremented.
							zan.setText(comment.getUserPraiseCount() - 1 + "");
							comment.setUserPraiseCount(comment.getUserPraiseCount() - 1);
							comment.setUserPraiseStatus(false);
							loadData();
						} else {
							EToast.show(CommentDetailActivity.this,
									json.getInfo());
						}
					} else {
						EToast.show(CommentDetailActivity.this, json.getInfo());
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				LPSvc c = new LPSvc();
				SmallHouseJsonBean s = c.deletePraise(userCommentId,
						SmallHouseApplication.user.getUserId());
				return s;
			}
		}.execute();
	}
}
