/*
 * Shows the current poll for the city area stored under "selectInfo", lets the user pick one
 * suggestion and vote, and switches to a ranked result list once the server reports that this
 * device has voted. onCreate builds the views and calls loadData, whose task fetches the poll by
 * parent city area and IMEI. Its result fills pollActivity and the radio group, and, when pollFlag
 * is set, the result list. The vote button is routed to onClick, which calls save; save posts the
 * checked suggestion and, on an addFlag of 0, calls loadData again. pollActivity is the state
 * shared by loading, voting and the link to the other-suggestion page.
 */
package com.norlavo.tinyhouse.client.ui.found;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvalio.mobile.eve.device.PhoneInfo;
import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.NetWork;
import com.alibaba.fastjson.JSON;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.found.adapter.PollResultAdapter;
import com.norlavo.tinyhouse.client.ui.found.svc.FoundSvcImpl;
import com.norlavo.tinyhouse.client.ui.share.CustomShareBoard;
import com.norlavo.tinyhouse.client.ui.zf.bean.ZfSelectInfo;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.PollActivity;
import com.norlavo.tinyhouse.platform.domain.pojo.PollActivityDetail;
import com.norlavo.tinyhouse.platform.domain.pojo.PollSuggestion;

import java.util.List;

/**
 * @className:EvaluationNextPeriodActivity
 * @description:求点评页面
 */
public class EvaluationNextPeriodActivity extends TitleBarActivity implements View.OnClickListener{

    /**
     * Holds one RadioButton per suggestion; each button's id is its index in the poll's suggestion
     * list, and save relies on that to pick the suggestion.
     */
    private RadioGroup mRadioGroup;
    /**
     * Wraps the voting controls; it is shown while voting and hidden once the result list is
     * shown.
     */
    private ScrollView mLayout;
    /**
     * Result list shown in place of mLayout after this device has voted.
     */
    private ListView mListView;

    private LinearLayout emptyPoll;
    private TextView top;
    private Button goSuggestion;
    /**
     * Vote button; its click handler is only set by setSuggestionViewShow or setPollResultView, so
     * a tap before the data has loaded does nothing.
     */
    private Button poll;

    /**
     * Poll from the last loadData that returned one; it stays null when no poll came back, and
     * onClick checks that before opening the suggestion page.
     */
    private PollActivity pollActivity;
    private LinearLayout no_net_lay;
    private LinearLayout sharelayout;

    private ImageView shareImage;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar();
        setContentView(R.layout.poll_activity);
        no_net_lay = (LinearLayout) findViewById(R.id.pull_no_net_lay);
        // When offline, the no-network panel is shown, and view setup and loading wait for it.
        // The retry text runs both steps, and only once a connection is found.
        if(!NetWork.isNetworkConnected(EvaluationNextPeriodActivity.this)){
            no_net_lay.setVisibility(View.VISIBLE);
            TextView chongshi_text = (TextView) findViewById(R.id.chongshi_text);
            chongshi_text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (NetWork.isNetworkConnected(EvaluationNextPeriodActivity.this)) {
                        no_net_lay.setVisibility(View.GONE);
                        initView();
                        loadData();
                    }
                }
            });
            return;
        }
        initView();
        loadData();
    }

    /**
     * Runs only after a connection has been seen, either from onCreate or from the retry text, so
     * the views are never wired while the no-network panel is up.
     */
    private void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        goSuggestion = (Button) findViewById(R.id.go_suggestion);
        poll = (Button) findViewById(R.id.for_this);
        mLayout = (ScrollView) findViewById(R.id.fa_layout);
        mListView = (ListView) findViewById(R.id.poll_result_listview);
        emptyPoll = (LinearLayout) findViewById(R.id.empty_poll);// 当此期无求点评一空白界面隐藏其余所有的控件
        top = (TextView) findViewById(R.id.top);

        sharelayout = (LinearLayout) findViewById(R.id.sharelayout);
        shareImage = (ImageView) findViewById(R.id.share_image);
        shareImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The share board gets fixed literal strings rather than values from the loaded
                // poll.
                CustomShareBoard weMobileShareBoard = new CustomShareBoard(EvaluationNextPeriodActivity.this, "内容", "小房", "url");
                weMobileShareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
        goSuggestion.setOnClickListener(this);
    }

    private void setTitleBar() {
        setTitle("求点评");
        titleBar.showBackView();
        titleBar.setBackDrawable(getResources().getDrawable(
                R.drawable.title_back_selector));
        titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
    }

    /**
     * Fetches the poll on a background task behind a progress dialog; when no selection info is
     * stored, doInBackground returns null and onPostExecute leaves the screen unchanged.
     */
    private void loadData() {
        new EveAsyncTask(null) {

            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object arg0) {
                stopProgressDialog();
                if (arg0 != null) {
                    SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
                    if (json != null) {
                        pollActivity = json.dataToObject("pollActivity", PollActivity.class);
                        // A missing pollActivity hides the top text and shows the empty-poll panel
                        // instead of any controls.
                        if (pollActivity != null) {
                            List<PollSuggestion> pollSuggestions = pollActivity.getPollSuggestions();
                            // Voting controls are built first; setPollResultView below hides them
                            // again when this device has already voted.
                            setSuggestionViewShow(pollSuggestions);
                            // 如果已经点过赞，只显示排名
                            boolean pollFlag = (Boolean) json.dataToObject("pollFlag", boolean.class);
                            if (pollFlag) {
                                // The suggestion id in pollDetail is passed to the result adapter
                                // together with the vote total.
                                PollActivityDetail pollDetail = json.dataToObject("pollDetail", PollActivityDetail.class);
                                if (pollDetail != null) {
                                    // The total is the sum of the counted votes, kept at least 1
                                    // when no votes are counted. For example, votes of 3 and 5
                                    // give 8.
                                    int pollTotal = 0;
                                    for (PollSuggestion suggestion : pollSuggestions) {
                                        pollTotal += suggestion.getPoll(); // 统计总票数
                                    }
                                    setPollResultView(pollSuggestions, pollDetail.getPollSuggestionId(), Math.max(pollTotal, 1));
                                }
                            }
                        } else {
                            top.setVisibility(View.GONE);
                            emptyPoll.setVisibility(View.VISIBLE);
                        }
                    }

                }

            }

            @Override
            protected Object doInBackground() throws HttpException {
                // The stored value is JSON for a ZfSelectInfo; only its parent city area id is
                // sent, together with the device IMEI.
                String infoShare = (String) ESharedPerferenceHelper.Get("selectInfo", String.class);
                SmallHouseJsonBean json = null;
                if (infoShare != null && !infoShare.equals("")) {
                    ZfSelectInfo zfSelectInfo = JSON.parseObject(infoShare, ZfSelectInfo.class);
                    Integer parentCityAreaId = zfSelectInfo.getParentCityAreaId();
                    json = new FoundSvcImpl().getPollActivity(parentCityAreaId, PhoneInfo.getIMEI(EvaluationNextPeriodActivity.this));
                }
                return json;
            }

        }.execute();
    }

    /**
     * @description:设置投过票的样式.显示排名列表
     * @param pollSuggestions
     * @param pollSuggestionId
     * @param pollTotal
     */
    private void setPollResultView(List<PollSuggestion> pollSuggestions, Integer pollSuggestionId, int pollTotal) {
        // After results are shown, the vote button's click is replaced by a one-vote-per-period
        // toast, so this screen no longer calls save.
        mLayout.setVisibility(View.GONE);
        poll.setText("已投票");
        poll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                EToast.show(EvaluationNextPeriodActivity.this, "每期只能投一票哦");

            }
        });
        mListView.setVisibility(View.VISIBLE);
        // 设置适配器
        PollResultAdapter pollResultAdapter = new PollResultAdapter(EvaluationNextPeriodActivity.this, pollSuggestions, pollTotal, pollSuggestionId);
        mListView.setAdapter(pollResultAdapter);
    }

    /**
     * @description:设置点赞界面的样式，来设置点赞的时候调用
     */
    private void setSuggestionViewShow(List<PollSuggestion> pollSuggestions) {
        // Makes the voting area visible and routes the vote button to onClick. Each suggestion
        // becomes a RadioButton whose id is its list position, so with three suggestions the ids
        // are 0, 1 and 2 and the checked id can index the list directly.
        mLayout.setVisibility(View.VISIBLE);
        poll.setOnClickListener(this);
        // 给单提建议的界面设置RadioGroup
        int i = 0;
        for (PollSuggestion suggestion : pollSuggestions) {
            RadioButton mRadioButton = new RadioButton(EvaluationNextPeriodActivity.this);
            mRadioButton.setText(suggestion.getPollSuggestion());
            mRadioButton.setButtonDrawable(R.drawable.bd_radio_32_selector);
            mRadioButton.setPadding(20, 20, 20, 20);
            mRadioButton.setCompoundDrawablePadding(30);
            mRadioButton.setTextSize(14);
            mRadioButton.setId(i);
            i++;
            mRadioGroup.addView(mRadioButton);
        }
    }


    @Override
    public void onClick(View arg0) {
        // The vote case reads pollActivity without a null check; the vote button is only routed
        // here by setSuggestionViewShow, which runs only after pollActivity has been set.
        switch (arg0.getId()) {
            case R.id.go_suggestion://进到点评提建议的界面
                if (pollActivity != null) {
                    Intent intent = new Intent(EvaluationNextPeriodActivity.this, PollOtherSuggestionActivity.class);
                    // The suggestion page receives only the poll activity id.
                    intent.putExtra("pollActivityId", pollActivity.getPollActivityId());
                    startActivity(intent);
                }
                break;
            case R.id.for_this://点评按钮的点击事件
                save(pollActivity.getPollSuggestions());
                break;
            default:
                break;
        }

    }

    /**
     * @description:保存点赞并刷新数据，投票
     */
    private void save(final List<PollSuggestion> suggestions) {
        // Sends the vote on a background task. With no button checked, doInBackground shows a
        // prompt and returns null, so onPostExecute only closes the progress dialog.
        new EveAsyncTask(null) {

            @Override
            protected void onPreExecute() {
                startProgressDialog();
            }

            @Override
            protected void onPostExecute(Object arg0) {
                stopProgressDialog();
                if (arg0 != null) {
                    SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
                    // addFlag is read only when the code is "00000". Every branch shows the
                    // server's info text, and only an addFlag of 0 reloads the poll, which then
                    // shows the results if pollFlag comes back set.
                    if (json.getCode().equals("00000")) {
                        Integer flag = json.dataToObject("addFlag", Integer.class);
                        if (flag == 0) {
                            EToast.show(EvaluationNextPeriodActivity.this, json.getInfo());
                            loadData();
                        } else {
                            EToast.show(EvaluationNextPeriodActivity.this, json.getInfo());
                        }
                    } else {
                        EToast.show(EvaluationNextPeriodActivity.this, json.getInfo());
                    }
                }

            }

            @Override
            protected Object doInBackground() throws HttpException {
                SmallHouseJsonBean json = null;
                if (mRadioGroup.getCheckedRadioButtonId() == -1) {
                    EToast.show(EvaluationNextPeriodActivity.this, "请选择一个提议！");
                } else {
                    // The checked id works as a list index because setSuggestionViewShow assigned
                    // ids by position; checking the second button, for example, sends the id of
                    // suggestions.get(1).
                    json = new FoundSvcImpl().savePoll(suggestions.get(mRadioGroup.getCheckedRadioButtonId()).getPollSuggestionId(),
                            PhoneInfo.getIMEI(EvaluationNextPeriodActivity.this),
                            pollActivity.getPollActivityId());
                }
                return json;
            }

        }.execute();
    }

}
