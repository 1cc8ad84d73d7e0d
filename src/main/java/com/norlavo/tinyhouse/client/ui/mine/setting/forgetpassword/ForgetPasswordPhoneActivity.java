/*
 * First step of password recovery: the user enters a phone number, prefilled from
 * CommonTools.getPhoneNum when one is available. The confirm button is enabled only while the
 * number passes CommonTools.isPhoneNum. On confirm, the server is asked whether the number is
 * registered. Only a "00000" code with verifyResult true opens ForgetMessageActivity with the
 * trimmed number; other outcomes show a toast.
 */
package com.norlavo.tinyhouse.client.ui.mine.setting.forgetpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.login.svc.LoginSvcImpl;
import com.norlavo.tinyhouse.client.util.CommonTools;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.widget.DisableButton;

public class ForgetPasswordPhoneActivity extends TitleBarActivity implements
		View.OnClickListener {

	private DisableButton msc_confirm_btn;
	private EditText msc_phone_edit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_forget_phone);
		initTitle();
		initView();
	}

	private void initTitle() {
		setTitle("忘记密码");
		setTitleBack();
		setDefaultTitleBarBackground();
	}

	private void initView() {
		msc_phone_edit = (EditText) findViewById(R.id.msc_phone_edit);
		msc_confirm_btn = (DisableButton) findViewById(R.id.msc_confirm_btn);
		// The button starts disabled; the watcher below enables it when check(false) passes.
		msc_confirm_btn.setDisableButtonClickable(false);
		msc_confirm_btn.setOnClickListener(ForgetPasswordPhoneActivity.this);
		if (!TextUtils.isEmpty(CommonTools
				.getPhoneNum(getApplicationContext()))) {
			msc_phone_edit.setText(CommonTools
					.getPhoneNum(getApplicationContext()));
			// The cursor is placed after the prefilled number so the user can edit from the end.
			msc_phone_edit.setSelection(CommonTools.getPhoneNum(
					getApplicationContext()).length());
		}
		msc_phone_edit.addTextChangedListener(new TextWatcher() {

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
					msc_confirm_btn.setDisableButtonClickable(check(false));
				} else {
					msc_confirm_btn.setDisableButtonClickable(false);
				}
			}
		});
	}

	/**
	 * Validates the trimmed field text; with flag true, the first failing check shows its toast.
	 */
	private boolean check(boolean flag) {
		boolean result = false;

		if (TextUtils.isEmpty(msc_phone_edit.getText().toString())) {

			if (flag)
				EToast.show(ForgetPasswordPhoneActivity.this, "请输入手机号");
		} else if (!TextUtils.isEmpty(msc_phone_edit.getText().toString())
				&& !CommonTools.isPhoneNum(msc_phone_edit.getText().toString()
						.trim())) {
			if (flag)
				EToast.show(ForgetPasswordPhoneActivity.this, "请输入正确的手机号");
		} else {
			result = true;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msc_confirm_btn:
			if (check(true)) {
				checkPhone();
			}
			break;

		default:
			break;
		}

	}

	private void checkPhone() {
		// A progress dialog covers the background call to LoginSvcImpl.hasRegist with the trimmed
		// number.
		new EveAsyncTask<Object>(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object arg0) {
				stopProgressDialog();
				SmallHouseJsonBean json = (SmallHouseJsonBean) arg0;
				if (json != null) {
					// "00000" is the success code here; only then is verifyResult read. Any other
					// code shows the server's info text.
					if (json.getCode().equals("00000")) {
						Boolean result = (Boolean) json.dataToObject(
								"verifyResult", Boolean.class);
						// verifyResult false means the number is not registered, so the user is
						// told to register instead of moving on.
						if (result) {
							startActivity(new Intent(
									ForgetPasswordPhoneActivity.this,
									ForgetMessageActivity.class)
									.putExtra("phoneNum", msc_phone_edit
											.getText().toString().trim()));
						} else {
							Toast.makeText(ForgetPasswordPhoneActivity.this,
									"用户未注册，请先去注册", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ForgetPasswordPhoneActivity.this, json.getInfo(), Toast.LENGTH_SHORT).show();
					}
					
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				String mobilePhone = msc_phone_edit.getText().toString().trim();

				LoginSvcImpl loginSvcImpl = new LoginSvcImpl();

				SmallHouseJsonBean json = loginSvcImpl.hasRegist(mobilePhone);

				return json;
			}
		}.execute();
	}
}
