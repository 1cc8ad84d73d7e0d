/*
 * Shows one house-layout comment passed in the intent: its author, text, images, time and praise
 * count, plus its replies fetched from the server. loadData fills the shared comments list behind
 * the reply ListView, and it runs again after a reply or a praise change succeeds. publish, zan
 * and notZan each require a logged-in user, then send one request through EveAsyncTask whose
 * onPostExecute updates the views. The praise toggle reads and changes the status and count held
 * on the comment object, so the icon and number follow the last successful request.
 */
package com.norlavo.tinyhouse.client.ui.zf.housetype.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.DateUtil;
import com.alibaba.fastjson.JSON;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.lp.pj.AddFlag;
import com.norlavo.tinyhouse.client.ui.lp.pj.CommentDetailAdapter;
import com.norlavo.tinyhouse.client.ui.lp.pj.PublishURLImageAdapter;
import com.norlavo.tinyhouse.client.ui.lp.svc.LPSvc;
import com.norlavo.tinyhouse.client.util.DateUtils;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.ImageLoaderImpl;
import com.norlavo.tinyhouse.platform.constant.favorite.FavoriteTypeConstants;
import com.norlavo.tinyhouse.platform.domain.pojo.THUserComment;
import com.norlavo.tinyhouse.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 评价详情及回复页面
 */
public class ApplySpeakActivity extends TitleBarActivity implements View.OnClickListener {
    private ImageView avatar;
    private TextView title;
    private TextView content;
    private TextView zan;
    private TextView time;
    private ListView mListView;
    private CommentDetailAdapter mAdapter;
    /**
     * The same instance is handed to CommentDetailAdapter, so it is cleared and refilled in place
     * and the adapter notified, never replaced.
     */
    private ArrayList<THUserComment> comments = new ArrayList<THUserComment>();
    private Button sendButton;
    private EditText sendEditText;
    /**
     * The comment from the intent; its praise count and status are changed locally after praise
     * requests succeed.
     */
    private THUserComment comment;
    private ImageView daren;
    private TextView aply;
    private ScrollGridView mGridView;
    private PublishURLImageAdapter mImgAdapter;
    /**
     * Backs mImgAdapter; filled once in onCreate from the pipe-separated image string.
     */
    private List<String> urls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("评价正文");
        titleBar.showBackView();
        titleBar.setBackDrawable(getResources().getDrawable(R.drawable.title_back_selector));
        titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
        // Read before any view is filled, and the rest of onCreate dereferences it, so the
        // "comment" extra must be present.
        comment = (THUserComment) getIntent().getSerializableExtra("comment");
        setContentView(R.layout.comment_detail);
        avatar = (ImageView) findViewById(R.id.djs_avatar);
        title = (TextView) findViewById(R.id.djs_title);
        content = (TextView) findViewById(R.id.djs_content);
        time = (TextView) findViewById(R.id.djs_time);
        zan = (TextView) findViewById(R.id.djs_zan);
        aply = (TextView) findViewById(R.id.djs_aplye);
        mGridView = (ScrollGridView) findViewById(R.id.pj_img_gridview);
        daren = (ImageView) findViewById(R.id.djs_daren);
        // Levels above 10 show the badge; 10 and below hide it.
        if (comment.getLevel() > 10) {
            daren.setVisibility(View.VISIBLE);
        } else {
            daren.setVisibility(View.GONE);
        }
        //添加图片
        String imgs = comment.getUserCommentImgUrls();
        // A null or empty string leaves the grid without an adapter.
        if (imgs != null && !imgs.equals("")) {
            urls.clear();
            if (imgs.contains("|")) {
                // The pipe is escaped because split takes a regex. For "a.jpg|b.jpg", urls becomes
                // [a.jpg, b.jpg]; split drops trailing empty pieces, so "a.jpg|" yields only
                // [a.jpg].
                String[] imgArray = imgs.split("\\|");
                List<String> listWrapper = Arrays.asList(imgArray);
                urls.addAll(new ArrayList<String>(listWrapper));
            } else {
                // With no separator, the whole string is one image url.
                urls.add(0, imgs);
            }
            if (mImgAdapter == null) {
                mImgAdapter = new PublishURLImageAdapter(this, urls);
            }
            mGridView.setAdapter(mImgAdapter);
        }
        String url = comment.getAvatarUrl();
        ImageLoaderImpl.getInstance().displayImage(url, avatar, R.drawable.mine_ic_notice_man, R.drawable.mine_ic_notice_man, R.drawable.mine_ic_notice_man);
        title.setText(comment.getNickName());
        content.setText(comment.getUserCommentContent());
        // The comment time is formatted as year-to-second text and passed to formatHouseDate
        // together with the current time in the same format.
        String tmp = DateUtil.getStringByFormat(comment.getUserCommentTime(), DateUtil.dateFormatYMDHMS);
        time.setText(DateUtils.formatHouseDate(tmp, DateUtil.getCurrentDate(DateUtil.dateFormatYMDHMS)));
        zan.setText("" + comment.getUserPraiseCount());
        // Initial icon mirrors the praise status received with the comment.
        if (comment.isUserPraiseStatus()) {
            zan.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_housetype_zan_c), null);
        } else {
            zan.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_huosetype_zambia), null);
        }

        zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status is read at click time, so after a successful praise or removal the next
                // click sends the opposite request.
                if (comment.isUserPraiseStatus()) {
                    notZan(comment.getUserCommentId());
                } else {
                    zan(comment.getUserCommentId());
                }
            }
        });
        mListView = (ListView) findViewById(R.id.cd_listview);
        mAdapter = new CommentDetailAdapter(this, comments);
        mListView.setAdapter(mAdapter);
        // Replies are fetched after the adapter is attached, so the loaded rows appear through
        // notifyDataSetChanged.
        loadData();

        sendEditText = (EditText) findViewById(R.id.cd_send_content);
        sendButton = (Button) findViewById(R.id.cd_send);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cd_send:
                // Trimmed, so a message of only spaces counts as empty and gets the prompt instead
                // of a request.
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

    private void publish(final String replyContent) {
        // Without a logged-in user no request is made; doInBackground later reads the user's id,
        // so this check must come first.
        if (SmallHouseApplication.user == null) {
            EToast.show(this, "请先登录");
            return;
        }
        EveAsyncTask eveAsyncTask = new EveAsyncTask(null) {
            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object result) {
                // Dismissed before any result check, so the dialog closes even when the request
                // yields null.
                stopProgressDialog();
                if (result != null) {
                    SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result);
                    if (null != bean) {
                        Integer addFlag = bean.dataToObject("addFlag", Integer.class);
                        // An addFlag of 0 counts as saved: the keyboard is hidden, replies are
                        // reloaded and the input is cleared. Any other value only shows a failure
                        // toast.
                        if (addFlag.equals(0)) {
                            EToast.show(ApplySpeakActivity.this, "回复成功");
                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(sendEditText.getWindowToken(), 0);
                            loadData();
                            sendEditText.setText("");
                        } else {
                            EToast.show(ApplySpeakActivity.this, "回复失败");
                        }
                    }
                }
            }

            @Override
            protected Object doInBackground() throws HttpException {
                // Saves the reply under this comment's id with the reply text, null as the third
                // argument, the house-layout type code, the commented entity's id and the current
                // user's id.
                return new LPSvc().saveComments(comment.getUserCommentId(), replyContent, null, FavoriteTypeConstants.HOUSE_LAYOUT.code, comment.getEntityId(), SmallHouseApplication.user.getUserId());
            }
        };
        eveAsyncTask.execute();
    }


    private void loadData() {
        EveAsyncTask eveAsyncTask = new EveAsyncTask(null) {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result != null) {
                    SmallHouseJsonBean json = (SmallHouseJsonBean) result;
                    // Only code "00000" counts as success; on any other code the list keeps its
                    // previous replies.
                    if (json != null && json.getCode().equals("00000")) {
                        comments.clear();
                        // data is parsed, its "object" member is serialized again and read as a
                        // THUserComment, and that comment's reply list becomes the rows.
                        String tmp = JSON.parseObject(json.getData()).getJSONObject("object").toJSONString();
                        List<THUserComment> cs = JSON.parseObject(tmp, THUserComment.class).getReplyCommentList();
                        if (cs != null) {
                            comments.addAll(cs);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            protected Object doInBackground() throws HttpException {
                return new LPSvc().getCommentDetail(comment.getUserCommentId());
            }
        };
        eveAsyncTask.execute();
    }

    /**
     * Sends a praise for the comment; success needs both code "00000" and an addFlag of "0".
     */
    private void zan(final int userCommentId) {
        if (SmallHouseApplication.user == null) {
            EToast.show(this, "请先登录");
        } else {
            EveAsyncTask eveAsyncTask = new EveAsyncTask(null) {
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
                                zan.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_housetype_zan_c), null);
                                // Text is built from the old count plus one before the field is
                                // updated; for example, a count of 5 shows 6 and the field then
                                // becomes 6.
                                zan.setText(comment.getUserPraiseCount() + 1 + "");
                                comment.setUserPraiseCount(comment.getUserPraiseCount() + 1);
                                comment.setUserPraiseStatus(true);
                                loadData();
                            } else {
                                // On a non-"0" flag or a non-success code, the server's info text
                                // is shown and the local state is left unchanged.
                                EToast.show(ApplySpeakActivity.this, json.getInfo());
                            }

                        } else {
                            EToast.show(ApplySpeakActivity.this, json.getInfo());
                        }
                    }
                }

                @Override
                protected Object doInBackground() throws HttpException {
                    //表示用户点赞
                    return new LPSvc().savePraise(userCommentId, SmallHouseApplication.user.getUserId());
                }
            };
            eveAsyncTask.execute();
        }
    }

    /**
     * Mirror of zan: sends deletePraise, and success needs code "00000" with a deleteFlag of "0".
     */
    private void notZan(final int userCommentId) {
        if (SmallHouseApplication.user == null) {
            EToast.show(this, "请先登录");
        } else {

            EveAsyncTask eveAsyncTask = new EveAsyncTask(null) {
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
                                zan.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_huosetype_zambia), null);
                                // For example, a count of 6 shows 5 and the field then becomes 5;
                                // the status flips to false, so the next click praises again.
                                zan.setText(comment.getUserPraiseCount() - 1 + "");
                                comment.setUserPraiseCount(comment.getUserPraiseCount() - 1);
                                comment.setUserPraiseStatus(false);
                                loadData();
                            } else {
                                EToast.show(ApplySpeakActivity.this, json.getInfo());
                            }
                        } else {
                            EToast.show(ApplySpeakActivity.this, json.getInfo());
                        }
                    }
                }

                @Override
                protected Object doInBackground() throws HttpException {
                    //表示用户取消点赞
                    return new LPSvc().deletePraise(userCommentId, SmallHouseApplication.user.getUserId());
                }
            };
            eveAsyncTask.execute();

        }
    }
}
