/*
 * Settings screen with rows to change or bind a phone, change the password, give feedback, call
 * customer service, check the version and log out. onCreate registers with EventBus, shapes the
 * rows by whether a user is cached and has a mobile number, and fetches the service phone. onClick
 * sends each row to another screen, a dial, a version check that may offer an APK download, or
 * logout. Logout revokes third-party OAuth, clears local compare tables and app login state, then
 * tells the server in the background. onEventMainThread toggles the logout button on user-info
 * events until onDestroy unregisters.
 */
package com.norlavo.tinyhouse.client.ui.mine.setting;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valvalio.mobile.eve.device.Phone;
import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.BaseConfig;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.eventbus.UserInfoEvent;
import com.norlavo.tinyhouse.client.ui.found.FoundPersonalInfoActivity;
import com.norlavo.tinyhouse.client.ui.found.svc.FoundSvcImpl;
import com.norlavo.tinyhouse.client.ui.mine.setting.svc.SettingSvcImpl;
import com.norlavo.tinyhouse.client.util.Constants;
import com.norlavo.tinyhouse.client.util.DownLoadManager;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.dbdao.db.DbCompareEstateHelper;
import com.norlavo.tinyhouse.dbdao.db.DbCompareHouseLayoutHelper;
import com.norlavo.tinyhouse.platform.domain.pojo.AppVersion;
import com.norlavo.tinyhouse.platform.domain.pojo.UserQuestionAnswer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 设置
 */
public class SettingsActivity extends TitleBarActivity implements
		View.OnClickListener, UserInfoEvent.EventBusImpl {
	private TextView mChangePassword;
	private TextView mChangePhone;
	private TextView customeserviceTextView;
	private TextView versionCodeTextView;
	private Button exitButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mine_settings);
		// Registration comes before initView and is matched by the unregister in onDestroy;
		// without it the bus would keep a reference to a destroyed activity.
		EventBus.getDefault().register(this);
		initView();
	}

	private void initView() {
		setTitle("设置");
		setTitleBack();
		titleBar.setBackgroundResource(R.drawable.zf_tab_white);
		mChangePhone = (TextView) findViewById(R.id.ms_change_phone);
		mChangePhone.setOnClickListener(this);
		mChangePassword = (TextView) findViewById(R.id.ms_change_password);
		mChangePassword.setOnClickListener(this);
		findViewById(R.id.ms_feedback).setOnClickListener(this);
		exitButton = (Button) findViewById(R.id.ms_exit_btn);
		// With no cached user, only the logout button is hidden; the phone and password rows keep
		// their layout state.
		if (SmallHouseApplication.user == null) {
			exitButton.setVisibility(View.GONE);
		} else {
			exitButton.setVisibility(View.VISIBLE);
			// A phone counts as bound only if it is non-null and not blank after trimming, so "  "
			// shows the bind text and hides password change.
			if (SmallHouseApplication.user.getMobilePhone() != null
					&& !TextUtils.isEmpty(SmallHouseApplication.user
							.getMobilePhone().trim()))
				{
				mChangePhone.setText("更换手机号码");
				mChangePassword.setVisibility(View.VISIBLE);
			} else {
				// 没有绑定手机 显示绑定手机号码
				mChangePhone.setText("绑定手机号码");
				mChangePassword.setVisibility(View.GONE);
			}
		}
		exitButton.setOnClickListener(this);
		customeserviceTextView = (TextView) findViewById(R.id.ms_customeservice_phone);
		findViewById(R.id.ms_customeservice_phone_linear)
				.setOnClickListener(this);
		versionCodeTextView = (TextView) findViewById(R.id.ms_versioncode);
		findViewById(R.id.ms_versioncode_linear).setOnClickListener(this);
		versionCodeTextView.setText("V" + BaseConfig.versionName);
		// The service number is fetched each time the screen is created and fills the row that
		// onClick dials.
		queryServiceNo();
	}

	/**
	 * 查询客服电话
	 * @Title: queryServiceNo
	 * @return void
	 */
	private void queryServiceNo() {
		new EveAsyncTask<Object>(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				return new SettingSvcImpl().getServiceNo();
			}

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (result != null) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (bean != null) {
						// Reads the "customerServicePhone" field; a missing value shows "暂无"
						// instead.
						String serviceNo =bean.dataToObject("customerServicePhone", String.class);
						if (serviceNo != null) {
							customeserviceTextView.setText(serviceNo);
						}else{
							customeserviceTextView.setText("暂无");
						}
					}
				}
			};
		}.execute();
	}

	/**
	 * 异步获取问题答案
	 */
	private void loadAnswers() {
		new EveAsyncTask<Object>(null) {
			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean json = new FoundSvcImpl().getAnswers();
				return json;
			}

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void onPostExecute(Object data) {
				stopProgressDialog();
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				if (json != null) {
					// Only code "00000" is treated as success; any other code shows the server's
					// info text.
					if (json.getCode().equals("00000")) {
						List<UserQuestionAnswer> answers = json
								.dataToObjectList("questionAnswerList",
										UserQuestionAnswer.class);
						if (answers != null) {
							Intent intent = new Intent(SettingsActivity.this,
									FoundPersonalInfoActivity.class);
							Bundle bundle = new Bundle();
							// The list is cast to Serializable so the bundle can carry it to
							// FoundPersonalInfoActivity.
							bundle.putSerializable("answers",
									(Serializable) answers);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					} else {
						EToast.show(SettingsActivity.this, json.getInfo());
					}
				}

			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ms_change_phone:
			// The same bound-phone rule as initView picks between the change screen and the bind
			// screen.
			if (SmallHouseApplication.user == null) {
				EToast.show(this, "请先登录");
			} else {
				if (SmallHouseApplication.user.getMobilePhone() != null
						&& !TextUtils.isEmpty(SmallHouseApplication.user
								.getMobilePhone().trim())) {
					startActivity(new Intent(this, ChangePhoneActivity.class));
				} else {
					// 没有绑定手机 显示绑定手机号码
					startActivity(new Intent(this, BindingPhoneActivity.class));
				}
			}
			break;
		case R.id.ms_change_password:
			if (SmallHouseApplication.user == null) {
				EToast.show(this, "请先登录");
			} else {
				startActivity(new Intent(this, ChangePasswordActivity.class));
			}
			break;
		case R.id.ms_feedback:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case R.id.ms_customeservice_phone_linear:
			Phone phone= new Phone(this);
			// Dials whatever text the row currently shows, which is the value set by
			// queryServiceNo once it returns.
			phone.call(customeserviceTextView.getText().toString().trim());
			break;
		case R.id.ms_versioncode_linear:
			checkVersion();
			break;
		case R.id.ms_exit_btn:
			if (SmallHouseApplication.user != null) {
				loginOut();
			}
			// The screen closes on this button whether or not a user was logged in.
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 检查版本
	 * @Title: checkVersion
	 * @return void
	 */
	private void checkVersion() {
		new EveAsyncTask<Object>(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				return new SettingSvcImpl().updateVersion(Constants.Mine.APPID);
			}

			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			protected void onPostExecute(Object result) {
				stopProgressDialog();
				if (result != null) {
					SmallHouseJsonBean bean = HandlerJsonBean((SmallHouseJsonBean) result);
					if (bean != null) {
						AppVersion appVersion = bean
								.dataToObject(AppVersion.class);
						if (appVersion != null) {
							// Compares integer version codes: local 12 with server 13 opens the
							// update dialog, while an equal or lower server code shows "暂无新版本".
							if (BaseConfig.versionCode < appVersion.getAppVersionCode().intValue()) {
								showUpdateDialog(appVersion);
							}else{
								EToast.show(SettingsActivity.this, "暂无新版本");
							}

						}
					}
				}
			};
		}.execute();
	}

	private void showUpdateDialog(final AppVersion appVersion) {
		new MaterialDialog.Builder(SettingsActivity.this)
				.title("发现新版本：" + appVersion.getAppVersionCode())
				.content(appVersion.getAppVersionDesc())
				.contentGravity(GravityEnum.START).negativeText("稍后再说")
				.positiveText("立即更新").titleColorRes(R.color.fx_text_black)
				.backgroundColorRes(R.color.fx_white)
				.titleGravity(GravityEnum.CENTER)
				.typeface(Typeface.DEFAULT, Typeface.DEFAULT)
				.negativeColorRes(R.color.fx_text_black)
				.positiveColorRes(R.color.fx_text_green)
				.buttonsGravity(GravityEnum.CENTER)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog materialDialog,
							@NonNull DialogAction dialogAction) {
						// The download starts only when the server gave a non-empty URL; the
						// negative button just closes the dialog.
						if (appVersion != null
								&& !TextUtils.isEmpty(appVersion
										.getAppVersionDownloadUrl())) {
							downloadApkByBrowser(appVersion
									.getAppVersionDownloadUrl());
						}
					}
				}).show();

	}
	/**
	 * 下载apk
	 * @Title: downloadApkByBrowser
	 * @param downloadPath
	 * @return void
	 */
	private void downloadApkByBrowser(final String downloadPath) {
		// Clears the shared cancel flag, which the cancel button below sets, so an earlier cancel
		// is reset before a new download.
		if (DownLoadManager.getIsCancel()) {
			DownLoadManager.setIsCancel(false);
		}
		final MaterialDialog dialog = new MaterialDialog.Builder(
				SettingsActivity.this)
				.title("正在下载更新...")
				.progress(false, 0, true)
				.typeface(Typeface.DEFAULT, Typeface.DEFAULT)
				.negativeText("取消")
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog materialDialog,
							@NonNull DialogAction dialogAction) {
						// Zero is Toast.LENGTH_SHORT.
						Toast.makeText(SettingsActivity.this, "下载已取消", 0)
								.show();
						DownLoadManager.setIsCancel(true);
					}
				}).show();

		// The download and a two-second pause run on a separate thread so the UI thread is not
		// blocked.
		new Thread() {
			@Override
			public void run() {
				try {
					File file = DownLoadManager.getFileFromServer(downloadPath,
							dialog);
					sleep(2000);
					if (file != null) {

						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						// The APK MIME type with a file Uri hands the downloaded file to the
						// system package installer.
						intent.setDataAndType(Uri.fromFile(file),
								"application/vnd.android.package-archive");
						startActivity(intent);

					} else {
						EToast.showError(SettingsActivity.this);
					}
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * 注销
	 * @Title: loginOut
	 * @return void
	 */
	private void loginOut() {
		// The login type read from preferences picks the platform whose OAuth is revoked; "normal"
		// skips this step entirely.
		String loginType = ESharedPerferenceHelper.Get("login_type",
				String.class).toString();
		if(!"normal".equals(loginType)){
			UMSocialService mController =   
		             UMServiceFactory.getUMSocialService("com.umeng.login");  
			// WEIXIN is the default, so any non-normal type other than "wx", "wb" or "qq" also
			// revokes WEIXIN.
			SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;

			if("wx".equals(loginType)){
				platform = SHARE_MEDIA.WEIXIN;
			}else if("wb".equals(loginType)){
				platform = SHARE_MEDIA.SINA;
			}else if("qq".equals(loginType)){
				platform = SHARE_MEDIA.QQ;
			}
			// Both callbacks are empty, so the rest of the logout runs without waiting for the
			// revoke to finish.
			mController.deleteOauth(SettingsActivity.this, platform, new SocializeListeners.SocializeClientListener() {

				@Override
				public void onStart() {

				}

				@Override
				public void onComplete(int status, SocializeEntity entity) {

				}

			});
		}
		// Local compare tables and app login state are cleared first, so the device is logged out
		// even if the server call below fails.
		DbCompareEstateHelper.getInstance(this).delectAll();
		DbCompareHouseLayoutHelper.getInstance(this).delectAll();
		SmallHouseApplication.loginOut();
		// The server logout runs in the background and its result is ignored; pre and post steps
		// do nothing.
		new EveAsyncTask<Object>(null) {

			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean bean = new SettingSvcImpl().loginOut();
				return bean;
			}

			@Override
			protected void onPreExecute() {

			}

			@Override
			protected void onPostExecute(Object result) {

			}
		}.execute();

	}
	@Override
	public void onEventMainThread(UserInfoEvent infoEvent) {
		// A null user hides the logout button and any user shows it; the null checks cover events
		// that arrive before initView, since registration happens first.
		if (infoEvent.getUserInfo() == null) {
			if (exitButton != null) {
				exitButton.setVisibility(View.GONE);
			}
		} else {
			if (exitButton != null) {
				exitButton.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
