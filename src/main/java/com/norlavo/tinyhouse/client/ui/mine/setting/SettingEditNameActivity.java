/*
 * Lets a logged-in user change their nickname. The field is prefilled from the "nickName" intent
 * extra, or from the saved state on re-creation. A text watcher enables the confirm button only
 * while the field has text. A click checks the trimmed text and starts a background update. On
 * success the cached application user gets the new nickname and the screen closes.
 */
package com.norlavo.tinyhouse.client.ui.mine.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.ToastMessage;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.mine.setting.svc.SettingSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.THUser;
import com.norlavo.tinyhouse.widget.DisableButton;

/**
 * 编辑昵称页面
 */
public class SettingEditNameActivity extends TitleBarActivity implements
		View.OnClickListener {
	private EditText sen_edit;
	private String nickName;
	private DisableButton sen_confirm_btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setting_edit_name);
		nickName = getIntent().getStringExtra("nickName");
		// A restored bundle replaces the intent extra; because onSaveInstanceState skips empty
		// names, a restore can leave nickName null here.
		if(savedInstanceState != null){
			nickName = savedInstanceState.getString("nickName");
		}
		initView();
	}

	private void initView() {
		setTitle("昵称");
		setTitleBack();
		titleBar.setBackgroundResource(R.drawable.zf_tab_white);
		sen_edit = (EditText) findViewById(R.id.sen_edit);
		if(!TextUtils.isEmpty(nickName)){
			sen_edit.setText(nickName);
			// Puts the cursor after the prefilled name so the user can keep typing or delete from
			// the end.
			sen_edit.setSelection(nickName.length());
		}
		sen_confirm_btn = (DisableButton) findViewById(R.id.sen_confirm_btn);
		// The prefill above runs before the watcher is attached, so the button stays disabled
		// until the user first edits the text.
		sen_confirm_btn.setDisableButtonClickable(false);
		sen_confirm_btn.setOnClickListener(this);
		sen_edit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				// The check is not trimmed, so whitespace-only text enables the button; onClick
				// trims and rejects it later.
				if (!TextUtils.isEmpty(s.toString())) {
					sen_confirm_btn.setDisableButtonClickable(true);
				} else {
					sen_confirm_btn.setDisableButtonClickable(false);
				}
			}
		});
	}

	private void changeNiceName(final String newNickName) {
		new EveAsyncTask<Object>(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				// Mobile stays null when no user is cached or the phone is blank, and is sent as
				// null.
				String mobile = null;
				if(SmallHouseApplication.user != null && !TextUtils.isEmpty(SmallHouseApplication.user.getMobilePhone())){
					mobile = SmallHouseApplication.user.getMobilePhone();
				}
				return new SettingSvcImpl().updateNiceName(mobile, newNickName);
			}

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (result != null) {
					// Only a non-null bean from HandlerJsonBean counts as success; otherwise the
					// screen stays open.
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result, true);
					if (bean != null) {
						THUser user = SmallHouseApplication.getUser_2();
						// The cached user is updated locally and written back with setUser before
						// closing, so other screens read the new name without refetching.
						user.setNickName(newNickName);
						SmallHouseApplication.setUser(user);
						finish();
					}
				}
			};
		}.execute();
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sen_confirm_btn:
			// The length is measured after trimming: "  abcdefghij " trims to 10 characters and
			// passes, while 11 characters show the toast.
			if (sen_edit.getText().toString().trim().length() > 10) {
				EToast.show(this, "昵称太长了，请不要超过10个字");
			} else {
				// If the user is not logged in but text is present, neither branch acts, and the
				// click does nothing.
				if (!TextUtils.isEmpty(sen_edit.getText().toString().trim())&&isLogin() && SmallHouseApplication.user != null) {
					changeNiceName(sen_edit.getText().toString().trim());
				} else {
					if(TextUtils.isEmpty(sen_edit.getText().toString().trim())){
						ToastMessage.showMsg(this, "请输入要修改的昵称");
					}
				}
			}

			break;
		default:
			break;
		}
	};
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the nickname that was passed in, not the current field text; empty values are not
		// written.
		if(!TextUtils.isEmpty(nickName)){
			outState.putString("nickName", nickName);
		}
	}
}
