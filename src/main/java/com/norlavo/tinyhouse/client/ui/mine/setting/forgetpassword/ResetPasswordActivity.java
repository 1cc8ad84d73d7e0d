/*
 * Last step of password recovery: it takes the phone number and token passed in from the code
 * check, restoring them from saved state after recreation. A toggle switches the password field
 * between masked and plain input. On confirm, the new password, number and token are sent to
 * SettingSvcImpl.resetPassword. An accepted response opens LoginActivity with a back URI and
 * finishes this screen.
 */
package com.norlavo.tinyhouse.client.ui.mine.setting.forgetpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.ui.mine.setting.svc.SettingSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.UriUtils;
import com.norlavo.tinyhouse.widget.DisableButton;

/**
 * # 类描述: 重置密码
 *
 */
public class ResetPasswordActivity extends TitleBarActivity implements
		View.OnClickListener {
	private String phoneNum;
	private DisableButton msc_confirm_btn;
	private EditText msc_oldpassword_edit;
	private ToggleButton msc_oldpassword_tg;
	private String token;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_reset_password);
		phoneNum = getIntent().getStringExtra("phoneNum");
		token = getIntent().getStringExtra("token");
		// A saved bundle overrides both extras; a missing key yields null for that field.
		if (savedInstanceState != null) {
			phoneNum = savedInstanceState.getString("phoneNum");
			token = savedInstanceState.getString("token");
		}

		initTitle();
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Only non-empty values are saved, so a restore may leave either field null.
		if (!TextUtils.isEmpty(phoneNum)) {
			savedInstanceState.putString("phoneNum", phoneNum);
		}
		if (!TextUtils.isEmpty(token)) {
			savedInstanceState.putString("token", token);
		}
	}

	private void initTitle() {
		setTitle("设置密码");
		setTitleBack();
		setDefaultTitleBarBackground();
	}

	private void initView() {
		msc_confirm_btn = (DisableButton) findViewById(R.id.msc_confirm_btn);
		msc_confirm_btn.setOnClickListener(ResetPasswordActivity.this);

		msc_oldpassword_edit = (EditText) findViewById(R.id.msc_oldpassword_edit);
		msc_oldpassword_tg = (ToggleButton) findViewById(R.id.msc_oldpassword_tg);
		msc_oldpassword_tg
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checked shows the password as plain text; unchecked adds the password
						// variation, which masks it.
						if (isChecked) {
							msc_oldpassword_edit
									.setInputType(InputType.TYPE_CLASS_TEXT);
						} else {
							msc_oldpassword_edit
									.setInputType(InputType.TYPE_CLASS_TEXT
											| InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}

					}
				});
		msc_oldpassword_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				if (!TextUtils.isEmpty(arg0.toString())) {
					// Any non-empty text enables confirm; no length or content rule is checked
					// here.
					msc_confirm_btn.setDisableButtonClickable(true);
				} else {
					msc_confirm_btn.setDisableButtonClickable(false);
				}
			}
		});
	}

	/**
	 * 修改密码
	 */
	private void changePassword(final String password, final String phoneNum,
			final String token) {
		// The service call takes its arguments in the order phone, token, password, unlike this
		// method's parameters.
		new EveAsyncTask<Object>(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				SettingSvcImpl settingSvc = new SettingSvcImpl();
				return settingSvc.resetPassword(phoneNum, token, password);
			}

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (result != null) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (bean != null) {

						// LoginActivity gets a back URI built from "smallhouse", and this activity
						// finishes so Back does not return to the reset form.
						Intent intent = new Intent(ResetPasswordActivity.this,
								LoginActivity.class);
						UriUtils.appendBackUri(intent, UriUtils.createUri(
								"smallhouse").toString());
						startActivity(intent);
						ResetPasswordActivity.this.finish();

					}
				}
			}

		}.execute();
	}

	/**
	 * 检查新密码是否填写，以及手机号和token是否存在
	 *
	 * @return
	 */
	public boolean checkAll() {
		// An empty password shows a toast; a missing phone number or token returns false with no
		// message.
		boolean result = false;
		if (TextUtils.isEmpty(msc_oldpassword_edit.getText().toString())) {

			EToast.show(ResetPasswordActivity.this, "请输入新密码");
		} else if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(token)) {
			result = true;
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msc_confirm_btn:
			if (checkAll()) {
				// The password is sent as typed, without trimming.
				changePassword(msc_oldpassword_edit.getText().toString(),
						phoneNum, token);
			}

			break;

		default:
			break;
		}

	}
}
