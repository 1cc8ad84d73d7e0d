/*
 * Binds a phone number to the current account using a phone field, an SMS code field and a
 * password field. Watchers on all three fields make the submit button clickable only when
 * checkAll(false) finds every field non-empty; clicks run validation with toast messages.
 * Requesting a code disables the code button and calls doVerCode; a usable response starts a
 * 60-second CountTimer. The timer's ticks and finish post messages to the handler, which relabels
 * the button and re-enables it at the end. A successful bind stores the returned user in the
 * application and closes the screen.
 */
package com.norlavo.tinyhouse.client.ui.mine.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.ToastMessage;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.login.svc.LoginSvcImpl;
import com.norlavo.tinyhouse.client.ui.mine.setting.svc.SettingSvcImpl;
import com.norlavo.tinyhouse.client.util.CommonTools;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.THUser;
import com.norlavo.tinyhouse.widget.DisableButton;

/**
 * 绑定手机号
 */
public class BindingPhoneActivity extends TitleBarActivity implements
		OnClickListener {

	private EditText phoneEditText;
	private EditText verifyCodeEditText;
	private Button verifyCodeButton;
	private EditText passwordEditText;
	private DisableButton submitButton;
	/**
	 * True while a new countdown may start. It is cleared when the timer starts and set again when
	 * the timer finishes, so a running timer is never restarted.
	 */
	private boolean isGet = true;
	private static final int CHANGE_BUTTON_CLICK = 1;
	private static final int CHANGE_BUTTON = 2;
	private CountTimer timer;
	public static final int TIME_CHANGE = 2001;
	public static final int TIME_CHANGE_AGAIN = 2002;
	/**
	 * Whole seconds remaining; onTick writes it and the TIME_CHANGE branch shows it as the button
	 * label.
	 */
	private long time;

	/**
	 * All code-button state changes go through this handler, including those triggered by the
	 * timer and by the background task.
	 */
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CHANGE_BUTTON:
				verifyCodeButton.setClickable(false);
				break;
			case CHANGE_BUTTON_CLICK:
				if (isGet) {
					timer.start();
					isGet = false;
				}
				break;
			case TIME_CHANGE:
				verifyCodeButton.setClickable(false);
				verifyCodeButton.clearComposingText();
				verifyCodeButton.setText(time+"s");
				break;
			case TIME_CHANGE_AGAIN:
				// Cancelling here as well as in onDestroy keeps the timer from running on after it
				// is reset; the button then becomes clickable again for a new request.
				timer.cancel();
				isGet = true;
				verifyCodeButton.setText("重新获取");
				verifyCodeButton.setClickable(true);
				break;
			}
		}
	};

	public class CountTimer extends CountDownTimer {

		public CountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/** 根据毫秒以及要设置时间1000L来得出动态的1次 */
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates; for example, 59,400 ms remaining gives 59, which the
			// handler shows as "59s".
			time = millisUntilFinished / 1000L;;
			handler.sendEmptyMessage(TIME_CHANGE);
		}

		@Override
		public void onFinish() {
			handler.sendEmptyMessage(TIME_CHANGE_AGAIN);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.binding_phone);
		setTitle("绑定手机号码");
		setTitleBack();
		titleBar.setBackgroundResource(R.drawable.zf_tab_white);
		phoneEditText = (EditText) findViewById(R.id.bp_phone_edit);
		// Prefills the phone field from CommonTools.getPhoneNum, when it returns a value, and puts
		// the cursor after the last digit.
		if (!TextUtils.isEmpty(CommonTools
				.getPhoneNum(getApplicationContext()))) {
			phoneEditText.setText(CommonTools
					.getPhoneNum(getApplicationContext()));
			phoneEditText
					.setSelection(CommonTools.getPhoneNum(
							getApplicationContext()).length());
		}
		verifyCodeEditText = (EditText) findViewById(R.id.bp_vercode_edit);
		verifyCodeButton = (Button) findViewById(R.id.bp_vercode_btn);
		verifyCodeButton.setOnClickListener(this);
		passwordEditText = (EditText) findViewById(R.id.bp_password);
		submitButton = (DisableButton) findViewById(R.id.bp_confirm_btn);
		submitButton.setOnClickListener(this);

		// 60,000 ms in total with a tick every 1,000 ms, which drives the per-second label on the
		// code button.
		timer = new CountTimer(60000L, 1000L);

		// The three watchers are identical. An emptied field disables submit at once; otherwise
		// checkAll(false) checks all three fields without showing toasts.
		phoneEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 注册提交按钮状态变化事件
				if (!TextUtils.isEmpty(s.toString())) {
					submitButton
							.setDisableButtonClickable(checkAll(false));
				} else {
					submitButton.setDisableButtonClickable(false);
				}
			}
		});

		verifyCodeEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 注册提交按钮状态变化事件
				if (!TextUtils.isEmpty(s.toString())) {
					submitButton
							.setDisableButtonClickable(checkAll(false));
				} else {
					submitButton.setDisableButtonClickable(false);
				}
			}
		});
		
		
		passwordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 注册提交按钮状态变化事件
				if (!TextUtils.isEmpty(s.toString())) {
					submitButton
							.setDisableButtonClickable(checkAll(false));
				} else {
					submitButton.setDisableButtonClickable(false);
				}
			}
		});
	}

	/**
	 * Checks the phone, code and password fields in that order and stops at the first empty one.
	 * With isShow true, it shows a toast naming that field.
	 */
	private boolean checkAll(boolean isShow) {

		boolean back = false;
		if (TextUtils.isEmpty(phoneEditText.getText().toString())) {
			if (isShow) {
				ToastMessage.showMsg(BindingPhoneActivity.this, "请输入手机号");
			}
		} else if (TextUtils.isEmpty(verifyCodeEditText.getText().toString())) {
			if (isShow) {
				ToastMessage.showMsg(BindingPhoneActivity.this, "请输入验证码");
			}
		} else if (TextUtils.isEmpty(passwordEditText.getText().toString())) {
			if (isShow) {
				ToastMessage.showMsg(BindingPhoneActivity.this, "请输入密码");
			}
		} else {
			back = true;
		}
		return back;
	}

	/**
	 * Used only before requesting a code: the phone must be non-empty and pass
	 * CommonTools.isPhoneNum after trimming.
	 */
	private boolean check() {
		boolean isChecked = false;
		if (TextUtils.isEmpty(phoneEditText.getText().toString())) {
			ToastMessage.showMsg(BindingPhoneActivity.this, "请输入手机号");
		} else if (!TextUtils.isEmpty(phoneEditText.getText().toString())
				&& !CommonTools.isPhoneNum(phoneEditText.getText().toString()
						.trim())) {
			ToastMessage.showMsg(BindingPhoneActivity.this, "请输入正确的手机号");
		} else {
			isChecked = true;
		}
		return isChecked;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取验证码
		case R.id.bp_vercode_btn:
			if (check()) {
				// Makes the code button unclickable before the request so repeated taps cannot
				// send duplicates. doVerCode re-enables it on failure, and the timer does so when
				// it finishes.
				handler.sendEmptyMessage(CHANGE_BUTTON);
				doVerCode(phoneEditText.getText().toString().trim());
			}
			break;
		case R.id.bp_confirm_btn:
			// Submitting needs all fields filled and a valid trimmed phone. The else branch toasts
			// only for a non-empty invalid phone, because checkAll has already toasted about empty
			// fields.
			if (checkAll(true)&&CommonTools.isPhoneNum(phoneEditText.getText().toString().trim())) {
				doBindPhoneNo(
						phoneEditText.getText().toString().trim(),
						verifyCodeEditText.getText().toString().trim(),
						passwordEditText.getText().toString().trim());
			} else if (!TextUtils.isEmpty(phoneEditText.getText().toString())
					&& !CommonTools.isPhoneNum(phoneEditText.getText()
							.toString().trim())) {
				ToastMessage.showMsg(BindingPhoneActivity.this, "请输入正确的手机号");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a progress dialog during the request. If HandlerJsonBean returns a bean and its code
	 * matches the checked value, the returned user replaces the application's user and the
	 * activity finishes; any other code shows the bean's info text.
	 */
	private void doBindPhoneNo(final String phone, final String code,
			final String password) {
		new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				SettingSvcImpl impl = new SettingSvcImpl();
				SmallHouseJsonBean bean = impl.bindingMobile(phone, code,
						password);
				return bean;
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
						if (bean.getCode().equals("00000")) {
							THUser user = (THUser) bean
									.dataToObject(THUser.class);
							SmallHouseApplication.setUser(user);
							EToast.show(BindingPhoneActivity.this,
									"手机号码和第三方账号均可登录");
							BindingPhoneActivity.this.finish();
						} else {
							EToast.show(BindingPhoneActivity.this,
									bean.getInfo());
						}
					}
				}
			}
		}.execute();
	}

	/**
	 * Shows no progress dialog. Any non-null bean from HandlerJsonBean starts the countdown
	 * through CHANGE_BUTTON_CLICK, without checking its code; a null result makes the button
	 * clickable again at once.
	 */
	private void doVerCode(final String phone) {
		new EveAsyncTask(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				LoginSvcImpl impl = new LoginSvcImpl();
				SmallHouseJsonBean bean = impl.getCode(phone);
				return bean;
			}

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result != null) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (bean != null) {
						handler.sendEmptyMessage(CHANGE_BUTTON_CLICK);
						return;
					}
				}
				verifyCodeButton.setClickable(true);
			}
		}.execute();
	}

	/**
	 * Cancels the countdown so it stops posting messages to the handler after the activity is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
