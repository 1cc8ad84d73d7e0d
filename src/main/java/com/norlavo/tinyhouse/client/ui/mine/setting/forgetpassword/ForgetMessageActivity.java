/*
 * Second step of password recovery: it takes the phone number passed in the "phoneNum" extra,
 * requests a verification code for it, and then submits the code the user types. A successful code
 * request starts a 60-second countdown that keeps the request button disabled. The CountTimer
 * ticks, the request result and the button taps all reach the views as messages to one handler,
 * which shares the isGet and time fields with them. When the server confirms the code and returns
 * a token, ResetPasswordActivity is opened with the phone number and token.
 */
package com.norlavo.tinyhouse.client.ui.mine.setting.forgetpassword;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.ToastMessage;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.ForgetMessageInfo;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.login.svc.LoginSvcImpl;
import com.norlavo.tinyhouse.client.ui.mine.setting.svc.SettingSvcImpl;
import com.norlavo.tinyhouse.client.util.CommonTools;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.widget.DisableButton;

public class ForgetMessageActivity extends TitleBarActivity implements
		View.OnClickListener {
	private DisableButton msc_confirm_btn;
	private EditText msc_vercode_edit;
	private Button vercode_btn;
	/**
	 * True while no countdown is running; the handler sets it false when it starts the timer and
	 * true again when the timer finishes, so repeated CHANGE_BUTTON_CLICK messages start the timer
	 * only once per cycle.
	 */
	private boolean isGet = true;
	private static final int CHANGE_BUTTON = 0x02;// 不能再次点击
	private static final int CHANGE_BUTTON_CLICK = 0x01;// 可以再点击
	private String phoneNum;
	private TextView mfm_text;
	/**
	 * Whole seconds left in the countdown; CountTimer.onTick writes it and the handler reads it to
	 * draw the button label.
	 */
	private long time;
	/**
	 * These two codes come from CountTimer and differ from the two button codes, so handleMessage
	 * can tell all four message kinds apart.
	 */
	public static final int TIME_CHANGE = 2001;
	public static final int TIME_CHANGE_AGAIN = 2002;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_forget_message);
		phoneNum = getIntent().getStringExtra("phoneNum");
		// If a bundle exists but holds no "phoneNum" key, getString returns null and replaces the
		// value read from the extra.
		if (savedInstanceState != null) {
			phoneNum = savedInstanceState.getString("phoneNum");
		}
		initTitle();
		initView();
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer and dropping queued messages keeps later ticks from reaching the
		// views of a destroyed activity.
		timer.cancel();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (!TextUtils.isEmpty(phoneNum)) {
			savedInstanceState.putString("phoneNum", phoneNum);
		}

	}

	private void initTitle() {
		setTitle("手机验证");
		setTitleBack();
		setDefaultTitleBarBackground();
	}

	private void initView() {
		mfm_text = (TextView) findViewById(R.id.mfm_text);
		msc_vercode_edit = (EditText) findViewById(R.id.msc_vercode_edit);
		msc_confirm_btn = (DisableButton) findViewById(R.id.msc_confirm_btn);
		// The button starts disabled and is enabled only once checkAll(false) passes, meaning the
		// phone number is valid and the code field is non-empty.
		msc_confirm_btn.setDisableButtonClickable(false);
		msc_confirm_btn.setOnClickListener(ForgetMessageActivity.this);

		vercode_btn = (Button) findViewById(R.id.vercode_btn);
		vercode_btn.setOnClickListener(ForgetMessageActivity.this);

		// The timer is only built here; it starts from the handler after a code request succeeds,
		// then ticks about once a second for 60 seconds.
		timer = new CountTimer(60000, 1000);

		msc_vercode_edit.addTextChangedListener(new TextWatcher() {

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
					// Passing false runs the checks without toasts, so typing never pops messages.
					msc_confirm_btn.setDisableButtonClickable(checkAll(false));
				} else {
					msc_confirm_btn.setDisableButtonClickable(false);
				}
			}
		});

	}

	/**
	 * 检测手机号是否合法
	 *
	 * @return
	 */
	private boolean check() {
		// Checks only the phone number and toasts on failure; used before a code request, when the
		// code field may still be empty.
		boolean result = false;
		if (TextUtils.isEmpty(phoneNum)) {
			ToastMessage.showMsg(this, "手机号码错误,返回重新输入");
		} else if (!TextUtils.isEmpty(phoneNum)
				&& !CommonTools.isPhoneNum(phoneNum)) {
			ToastMessage.showMsg(this, "手机号码格式错误");
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * Runs the same phone checks plus a non-empty code check, stopping at the first failure. For
	 * example, a valid phone, an empty code and flag true show the "请输入验证码" toast and return
	 * false; with flag false nothing is shown.
	 */
	private boolean checkAll(boolean flag) {
		boolean result = false;
		if (TextUtils.isEmpty(phoneNum)) {
			if (flag) {
				ToastMessage.showMsg(this, "手机号码错误,返回重新输入");
			}

		} else if (!TextUtils.isEmpty(phoneNum)
				&& !CommonTools.isPhoneNum(phoneNum)) {
			if (flag) {
				ToastMessage.showMsg(this, "手机号码格式错误");
			}

		} else if (TextUtils.isEmpty(msc_vercode_edit.getText().toString())) {
			if (flag) {
				ToastMessage.showMsg(this, "请输入验证码");
			}
		} else {
			result = true;
		}

		return result;
	}

	private CountTimer timer;

	/**
	 * Turns timer callbacks into handler messages instead of changing the button directly.
	 */
	public class CountTimer extends CountDownTimer {

		public CountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction: 59500 ms left gives 59, shown as "59s".
			time = millisUntilFinished / 1000;
			handler.sendEmptyMessage(TIME_CHANGE);
		}

		@Override
		public void onFinish() {
			handler.sendEmptyMessage(TIME_CHANGE_AGAIN);

		}
	}

	/**
	 * Created as a field initializer, so it binds to the looper of the thread that constructs the
	 * activity.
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
			// Sent after a successful code request; starts the countdown unless one is already
			// running.
			case CHANGE_BUTTON_CLICK:
				if (isGet) {
					timer.start();
					isGet = false;
				}

				break;
			case CHANGE_BUTTON:
				// Sent on the request tap, so the button stays untappable while the request is in
				// flight.
				vercode_btn.setClickable(false);
				break;
			case TIME_CHANGE:
				vercode_btn.setClickable(false);

				vercode_btn.clearComposingText();
				vercode_btn.setText(time + "s");

				break;
			// At the end of the countdown, isGet is reset and the button is re-enabled with a
			// retry label.
			case TIME_CHANGE_AGAIN:
				timer.cancel();
				isGet = true;
				vercode_btn.setText("重新获取");

				vercode_btn.setClickable(true);
				break;
			}
		}

	};

	/**
	 * 获取验证码
	 *
	 * @param phone
	 */
	private void doVerCode(final String phone) {
		// The code request runs in the background through LoginSvcImpl.getCode, with no progress
		// dialog.
		new EveAsyncTask<Object>(null) {

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected Object doInBackground() throws HttpException {
				LoginSvcImpl loginSvc = new LoginSvcImpl();
				SmallHouseJsonBean bean = loginSvc.getCode(phone);
				return bean;
			}

			@Override
			protected void onPostExecute(Object result) {
				// The countdown starts only when HandlerJsonBean accepts the response; otherwise
				// the code button is made tappable again.
				if (result != null) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (bean != null) {
						// The hint text with the phone number is filled in only after a code has
						// been requested successfully.
						if (!TextUtils.isEmpty(phoneNum)) {
							mfm_text.setText(getResources().getString(
									R.string.mine_forget_phone_message,
									phoneNum));
						}

						handler.sendEmptyMessage(CHANGE_BUTTON_CLICK);
						return;
					}
				}
				// Reached when the result is null or HandlerJsonBean returns null; the button that
				// CHANGE_BUTTON disabled becomes tappable again, and no countdown starts.
				vercode_btn.setClickable(true);
			}

		}.execute();
	}

	/**
	 * 校验验证码
	 *
	 * @param phoneNum
	 * @param code
	 * @param type
	 */
	private void checkVerCode(final String phoneNum, final String code,
			final String type) {
		// Sends the phone number, the code and the type to SettingSvcImpl.vertifyCode behind a
		// progress dialog, then reads a ForgetMessageInfo from the response.
		new EveAsyncTask<Object>(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected Object doInBackground() throws HttpException {
				SettingSvcImpl set = new SettingSvcImpl();
				return set.vertifyCode(phoneNum, code, type);
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (result != null) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (bean != null) {
						ForgetMessageInfo info = (ForgetMessageInfo) bean
								.dataToObject(ForgetMessageInfo.class);
						// The flow continues only when the code is verified and a non-empty token
						// came back; otherwise a generic error toast is shown.
						if (info != null && info.getVerifyResult()
								&& !TextUtils.isEmpty(info.getToken())) {

							Intent intent = new Intent(
									ForgetMessageActivity.this,
									ResetPasswordActivity.class);
							// ResetPasswordActivity reads these two extras in onCreate.
							intent.putExtra("phoneNum", phoneNum);
							intent.putExtra("token", info.getToken());

							startActivity(intent);

						} else {
							EToast.showError(ForgetMessageActivity.this);
						}
					}
				}
			}

		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vercode_btn:
			if (check()) {
				// The button is disabled before the request starts; doVerCode then either starts
				// the countdown or re-enables the button.
				handler.sendEmptyMessage(CHANGE_BUTTON);
				doVerCode(phoneNum);
			}

			break;
		case R.id.msc_confirm_btn:
			// Passing true makes the first failing check show its toast; the code is trimmed
			// before it is sent.
			if (checkAll(true)) {
				checkVerCode(phoneNum, msc_vercode_edit.getText().toString()
						.trim(), "resetPassword");
			}

			break;

		default:
			break;
		}

	}
}
