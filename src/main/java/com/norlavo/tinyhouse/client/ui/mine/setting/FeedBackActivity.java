/*
 * Checks that feedback text was entered and sends it with the contact field through SettingSvcImpl
 * on an EveAsyncTask, with a progress dialog covering the request. The contact is optional and is
 * sent trimmed as typed, which is an empty string when it is left blank. Only a non-null result
 * that HandlerJsonBean accepts closes the screen; otherwise the typed text stays for another try.
 */
package com.norlavo.tinyhouse.client.ui.mine.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.mine.setting.svc.SettingSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;

/**
 * 意见反馈
 * The feedback text and an optional contact, then POST /tinyhouse/feedbacks/save. The server's
 * message is shown and the screen closes on success.
 */
public class FeedBackActivity extends TitleBarActivity implements OnClickListener {

	private EditText contentEditText;
	private EditText contactEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_feedback);
		setTitle("意见反馈");
		setTitleBack();
		titleBar.setBackgroundResource(R.drawable.zf_tab_white);
		contentEditText = (EditText) findViewById(R.id.mfb_content_edit);
		contactEditText = (EditText) findViewById(R.id.mfb_contact_edit);
		findViewById(R.id.mfb_confirm_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mfb_confirm_btn:
			String content = contentEditText.getText().toString().trim();
			// Only the content is required; trimming makes text of only spaces count as empty, and
			// the contact is never checked.
			if (TextUtils.isEmpty(content)) {
				EToast.show(this, "请输入反馈内容");
			} else {
				feedBack(content, contactEditText.getText().toString().trim());
			}
			break;
		default:
			break;
		}
	}

	private void feedBack(final String content, final String contact) {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected Object doInBackground() throws HttpException {
				// Runs off the main thread; the HttpException it may throw is left to
				// EveAsyncTask.
				return new SettingSvcImpl().feedBack(content, contact);
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				// A null result from the background call leaves the screen open with only the
				// dialog closed.
				if (result != null) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result, true);
					if (bean != null) {
						finish();
					}
				}
			}
		}.execute();
	}
}
