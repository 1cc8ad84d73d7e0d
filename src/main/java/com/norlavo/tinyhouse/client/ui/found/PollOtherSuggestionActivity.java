/*
 * Collects a free-text suggestion for a poll and submits it in the background. onCreate reads the
 * poll id from the launching intent, sets up the title bar and layout, and wires the text field
 * and bottom button to this activity. Pressing the button checks the text. If any non-blank text
 * is present, it runs an async task that shows a progress dialog, saves the suggestion under the
 * stored poll id and closes the screen on success; any other outcome leaves the screen open with
 * an error toast.
 */
package com.norlavo.tinyhouse.client.ui.found;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.ToastMessage;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.found.svc.FoundSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;

public class PollOtherSuggestionActivity extends TitleBarActivity implements TextWatcher,View.OnClickListener{

    private EditText mEditText;
    //底部按钮
    private Button mButton;
    /**
     * Holds -1 when the intent carries no "pollActivityId" extra, and that value is passed to the
     * save call unchanged.
     */
    private Integer pollActivityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pollActivityId=getIntent().getIntExtra("pollActivityId", -1);
        setTitleBar();
        setContentView(R.layout.poll_other_suggestion);
        initView();
    }

    private void initView(){
        mEditText = (EditText) findViewById(R.id.other_suggestion_key);
        mEditText.addTextChangedListener(this);
        mButton= (Button) findViewById(R.id.bottom);
        mButton.setOnClickListener(this);
    }
    /**
     * 设置标题栏
     */
    private void setTitleBar() {
        setTitle("提议");
        titleBar.showBackView();
        titleBar.setBackDrawable(getResources().getDrawable(
                R.drawable.title_back_selector));
        titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
    }

    /**
     * Text edits are not acted on; the input is only checked when the bottom button is pressed.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bottom:
                // Input made only of whitespace, such as "   ", trims to empty and gets the prompt
                // toast instead of being sent.
                if(!TextUtils.isEmpty(mEditText.getText().toString())&&!TextUtils.isEmpty(mEditText.getText().toString().trim())){
                    // save() starts the background task; the result is reported when it returns.
                    save();
                }else{
                    ToastMessage.showMsg(this, "请输入意见");
                }
                break;
        }
    }

    /**
     * 保存意见
     */
    private void save(){
        new EveAsyncTask(null){
            @Override
            protected void onPreExecute(){
                startProgressDialog();
            }
            @Override
            protected void onPostExecute(Object result){
                stopProgressDialog();
                // A missing result or any code other than "00000" counts as failure and keeps the
                // screen open, so the user can submit again.
                if(result == null || !((SmallHouseJsonBean) result).getCode().equals("00000")){
                    ToastMessage.showMsg(PollOtherSuggestionActivity.this, "提交失败");
                }else{
                    EToast.show(PollOtherSuggestionActivity.this,"提交成功");
                    finish();
                }
            }
            @Override
            protected Object doInBackground() throws HttpException {
                // Sends the text exactly as typed, without trimming, as read from the field when
                // the task runs.
                return new FoundSvcImpl().saveOtherSuggestion(pollActivityId, mEditText.getText().toString());
            }
        }.execute();
    }


}
