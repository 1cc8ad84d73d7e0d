/*
 * Collects a new phone number and its SMS code and submits the change through SettingSvcImpl, each
 * network call running on its own EveAsyncTask. The code button and the countdown timer share
 * state: a tap disables the button, a successful code request starts the 60-second timer whose
 * ticks relabel it, and onFinish or a failed request makes it clickable again. The confirm path
 * checks the number again before sending. On success the in-memory user may be replaced and the
 * saved login name follows the new number.
 */
package com.norlavo.tinyhouse.client.ui.mine.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.login.svc.LoginSvcImpl;
import com.norlavo.tinyhouse.client.ui.mine.setting.svc.SettingSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.platform.domain.pojo.THUser;

/**
 * 更换手机号码
 * The new number gets an SMS code (GET /tinyhouse/sms/captcha/{phone}, then a 60 s countdown, as
 * BindingPhoneActivity does); the number and the code go to POST
 * /tinyhouse/users/mobilePhone/update. The server's message is shown; on success the screen
 * closes.
 */
public class ChangePhoneActivity extends TitleBarActivity implements OnClickListener {

	private EditText phoneEditText;
	private EditText verifyCodeEditText;
	private Button verifyCodeButton;
	/**
	 * Created once in onCreate and reused for every code request; it is cancelled in onDestroy so
	 * no tick relabels the button after the screen is gone.
	 */
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_change_phone);
		setTitle("更换手机号码");
		setTitleBack();
		titleBar.setBackgroundResource(R.drawable.zf_tab_white);
		TextView currentText = (TextView) findViewById(R.id.mcph_current_text);
		if (SmallHouseApplication.user != null
				&& !TextUtils.isEmpty(SmallHouseApplication.user.getMobilePhone())) {
			currentText.setText("当前手机号码：" + SmallHouseApplication.user.getMobilePhone());
		}
		phoneEditText = (EditText) findViewById(R.id.mcph_phone_edit);
		verifyCodeEditText = (EditText) findViewById(R.id.mcph_vercode_edit);
		verifyCodeButton = (Button) findViewById(R.id.mcph_vercode_btn);
		verifyCodeButton.setOnClickListener(this);
		findViewById(R.id.mcph_confirm_btn).setOnClickListener(this);

		timer = new CountDownTimer(60000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Shows whole seconds left, truncated: 59,400 ms left gives "59s".
				verifyCodeButton.setText(millisUntilFinished / 1000L + "s");
			}

			@Override
			public void onFinish() {
				verifyCodeButton.setText("重新获取");
				verifyCodeButton.setClickable(true);
			}
		};
	}

	/**
	 * Reads the field afresh on each call, so checkPhone and the request see the text as it is at
	 * the moment of the tap.
	 */
	private String phone() {
		return phoneEditText.getText().toString().trim();
	}

	private boolean checkPhone() {
		if (TextUtils.isEmpty(phone())) {
			EToast.show(this, "请输入新手机号");
			return false;
		}
		// Only the trimmed length is checked, which must be exactly 11; the characters themselves
		// are not examined.
		if (phone().length() != 11) {
			EToast.show(this, "请输入正确的手机号");
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mcph_vercode_btn:
			if (checkPhone()) {
				// Disabled before the request starts so repeated taps cannot send several SMS
				// requests; it stays disabled through the countdown until onFinish.
				verifyCodeButton.setClickable(false);
				doVerCode(phone());
			}
			break;
		case R.id.mcph_confirm_btn:
			if (checkPhone()) {
				String code = verifyCodeEditText.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					EToast.show(this, "请输入验证码");
				} else {
					updateMobile(phone(), code);
				}
			}
			break;
		default:
			break;
		}
	}

	private void doVerCode(final String phone) {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Object doInBackground() throws HttpException {
				return new LoginSvcImpl().getCode(phone);
			}

			@Override
			protected void onPostExecute(Object result) {
				SmallHouseJsonBean bean = null;
				if (result != null) {
					// This call omits the second argument that the confirm paths pass as true, and
					// only a non-null bean counts as a sent code.
					bean = HandlerJsonBean((SmallHouseJsonBean) result);
				}
				if (bean != null) {
					timer.start();
				} else {
					// No code was sent, so the button can be used again at once.
					verifyCodeButton.setClickable(true);
				}
			}
		}.execute();
	}

	private void updateMobile(final String newPhone, final String code) {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected Object doInBackground() throws HttpException {
				// The current number is the old one the server is told about; with no signed-in
				// user it goes as null and the request is still made.
				String mobilePhone = SmallHouseApplication.user == null ? null
						: SmallHouseApplication.user.getMobilePhone();
				return new SettingSvcImpl().updateMobile(mobilePhone, newPhone, code);
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (result != null) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result, true);
					if (bean != null) {
						// A user sent back with the answer replaces the stored one, as after binding.
						THUser user = bean.dataToObject(THUser.class);
						// The stored user is replaced only when the answer carries one with an id;
						// otherwise the stored user keeps its old number.
						if (user != null && user.getUserId() != null) {
							SmallHouseApplication.setUser(user);
						}
						// Auto-login (SmallHouseActivity) uses the saved phone number.
						if ("normal".equals(ESharedPerferenceHelper.Get("login_type", String.class))) {
							// Only a saved login type of "normal" stores a login name, which must
							// become the new number.
							ESharedPerferenceHelper.Save("login_name", newPhone);
						}
						finish();
					}
				}
			}
		}.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a countdown that may still be running, so its callbacks stop touching the
		// destroyed screen's button.
		timer.cancel();
	}
}
