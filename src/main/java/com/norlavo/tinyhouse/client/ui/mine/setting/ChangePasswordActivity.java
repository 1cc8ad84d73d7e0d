/*
 * Checks the three password fields and sends the change through SettingSvcImpl on an EveAsyncTask,
 * with a progress dialog shown from the start of the task until its answer arrives. The request
 * carries the signed-in user's mobile phone, read from SmallHouseApplication.user on the
 * background thread. Only a non-null result that HandlerJsonBean accepts counts as success; any
 * other outcome leaves the screen open with the fields as typed.
 */
package com.norlavo.tinyhouse.client.ui.mine.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.mine.setting.svc.SettingSvcImpl;
import com.norlavo.tinyhouse.client.util.EToast;

/**
 * 修改密码
 * The old password, the new one twice, then POST /tinyhouse/users/password/update. The server's
 * message is shown; on success the saved auto-login password follows the change and the screen
 * closes.
 */
public class ChangePasswordActivity extends TitleBarActivity implements OnClickListener {

	private EditText oldPasswordEditText;
	private EditText newPasswordEditText;
	private EditText confirmPasswordEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_change_password);
		setTitle("修改密码");
		setTitleBack();
		titleBar.setBackgroundResource(R.drawable.zf_tab_white);
		oldPasswordEditText = (EditText) findViewById(R.id.mcp_old_edit);
		newPasswordEditText = (EditText) findViewById(R.id.mcp_new_edit);
		confirmPasswordEditText = (EditText) findViewById(R.id.mcp_confirm_edit);
		findViewById(R.id.mcp_confirm_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mcp_confirm_btn:
			// All three values are trimmed, so surrounding spaces are neither sent nor compared,
			// and a field of only spaces counts as empty.
			String oldPassword = oldPasswordEditText.getText().toString().trim();
			String newPassword = newPasswordEditText.getText().toString().trim();
			String confirmPassword = confirmPasswordEditText.getText().toString().trim();
			if (TextUtils.isEmpty(oldPassword)) {
				EToast.show(this, "请输入原密码");
			} else if (TextUtils.isEmpty(newPassword)) {
				EToast.show(this, "请输入新密码");
			} else if (!newPassword.equals(confirmPassword)) {
				EToast.show(this, "两次输入的新密码不一致");
			} else {
				updatePassword(oldPassword, newPassword);
			}
			break;
		default:
			break;
		}
	}

	private void updatePassword(final String oldPassword, final String newPassword) {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected Object doInBackground() throws HttpException {
				// With no signed-in user the phone goes as null, and the request is still made.
				String mobilePhone = SmallHouseApplication.user == null ? null
						: SmallHouseApplication.user.getMobilePhone();
				return new SettingSvcImpl().updatePassword(mobilePhone, oldPassword, newPassword);
			}

			@Override
			protected void onPostExecute(Object result) {
				stopProgressDialog();
				// A null result ends the task with only the dialog closed and the screen left
				// open.
				if (result != null) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result, true);
					if (bean != null) {
						// Auto-login (SmallHouseActivity) uses the saved password.
						if ("normal".equals(ESharedPerferenceHelper.Get("login_type", String.class))) {
							ESharedPerferenceHelper.Save("login_password", newPassword);
						}
						finish();
					}
				}
			}
		}.execute();
	}
}
