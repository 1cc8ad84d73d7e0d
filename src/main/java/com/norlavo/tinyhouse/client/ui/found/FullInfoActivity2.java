/*
 * Takes free text for the poll topic whose id arrives in the "pollTopicId" extra and posts it
 * through FoundSvcImpl.savefullInfoEstate. The bottom button checks that the field is not blank
 * before starting the async save. A "00000" response code shows a success toast and closes the
 * screen, and any other outcome shows a failure toast and keeps the entry. The TextWatcher
 * callbacks do nothing.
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

public class FullInfoActivity2 extends TitleBarActivity implements TextWatcher,
		View.OnClickListener {

	private EditText mEditText;
	private Button mButton;
	/**
	 * Holds -1 when the starting intent carried no "pollTopicId" extra.
	 */
	private Integer pollTopicId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pollTopicId = getIntent().getIntExtra("pollTopicId", -1);
		setTitleBar();
		setContentView(R.layout.fullinfo_activity2);
		initView();
	}

	private void initView() {
		mEditText = (EditText) findViewById(R.id.fullinfo_key);
		mEditText.addTextChangedListener(this);

		mButton = (Button) findViewById(R.id.bottom);
		mButton.setOnClickListener(this);
	}

	private void setTitleBar() {
		setTitle("提案");
		titleBar.showBackView();

		titleBar.setBackDrawable(getResources().getDrawable(
				R.drawable.title_back_selector));

		titleBar.setBackgroundDrawable(getResources().getDrawable(  
				R.drawable.zf_tab_white));
	} 

	// edittext------------------------------------------------
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	// onclick------------------------------------------------
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom:
			// The trimmed check rejects whitespace-only input: "   " is not empty but trims to "".
			if (TextUtils.isEmpty(mEditText.getText().toString())
					|| TextUtils.isEmpty(mEditText.getText().toString().trim())) {
				ToastMessage.showMsg(this, "请输入意见");
			} else {
				// The success toast and finish() run once the task has returned its result.
				save();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Posts the text with a null third argument. The result decides whether success is shown and
	 * the screen closed.
	 */
	private void save() {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				// A null result, for example when the task produced nothing, counts as a failure
				// as well.
				if (result != null && ((SmallHouseJsonBean) result).getCode().equals("00000")) {
					EToast.show(FullInfoActivity2.this, "提交成功");
					finish();
				} else {
					EToast.show(FullInfoActivity2.this, "提交失败");
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				FoundSvcImpl foundSvc = new FoundSvcImpl();
				// The text is sent as typed, with no trimming.
				return foundSvc.savefullInfoEstate(pollTopicId,
						mEditText.getText().toString(), null);
			}
		}.execute();
	}
}
