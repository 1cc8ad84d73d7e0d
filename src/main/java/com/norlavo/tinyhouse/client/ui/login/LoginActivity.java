/*
 * Runs the sign-in screen, offering phone-and-password login plus WeChat, Sina Weibo and QQ
 * authorization through the Umeng social SDK. Password login checks the fields with check and then
 * posts them in login. Each platform path authorizes, fetches the platform profile and passes an
 * id, nickname, avatar and type number 1, 2 or 3 to platformlogin. After a success response both
 * paths store the user, record the login kind in shared preferences, upload local compare lists,
 * submit cached answers and sync search history. The history task then sets RESULT_OK and leaves
 * the screen, so it is the last step of every successful login.
 */
package com.norlavo.tinyhouse.client.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.storage.ESharedPerferenceHelper;
import com.valvalio.mobile.eve.task.EveAsyncTask;
import com.valvalio.mobile.eve.util.EveLog;
import com.valvalio.mobile.eve.util.NetWork;
import com.alibaba.fastjson.JSON;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.db.build.svc.CompareBuildSvcImpl;
import com.norlavo.tinyhouse.client.ui.db.house.svc.CompareHouseLayoutSvcImpl;
import com.norlavo.tinyhouse.client.ui.found.svc.FoundSvcImpl;
import com.norlavo.tinyhouse.client.ui.login.svc.LoginSvcImpl;
import com.norlavo.tinyhouse.client.ui.mine.setting.forgetpassword.ForgetPasswordPhoneActivity;
import com.norlavo.tinyhouse.client.ui.zf.bean.SearchServerInfo;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.dbdao.DBEstate;
import com.norlavo.tinyhouse.dbdao.DBHouseLayout;
import com.norlavo.tinyhouse.dbdao.SearchHis;
import com.norlavo.tinyhouse.dbdao.db.DbCompareEstateHelper;
import com.norlavo.tinyhouse.dbdao.db.DbCompareHouseLayoutHelper;
import com.norlavo.tinyhouse.dbdao.db.DbSearchHisHelper;
import com.norlavo.tinyhouse.platform.domain.pojo.CityArea;
import com.norlavo.tinyhouse.platform.domain.pojo.THUser;
import com.norlavo.tinyhouse.platform.domain.pojo.UserEstateRef;
import com.norlavo.tinyhouse.platform.domain.pojo.UserHouseLayoutRef;
import com.norlavo.tinyhouse.platform.domain.pojo.UserQuestionAnswer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginActivity extends TitleBarActivity implements View.OnClickListener {

	private LinearLayout loginLayPhoneErr, loginLayPwdErr;
	private EditText loginEditPhone, loginEditPwd;
	private CheckBox loginPwdVisi;
	private Button loginBtn;
	private TextView loginPhoneError, loginPwdError;
	private View loginPhoneLine, loginPwdLine;
	private TextView wxLoginButton;
	private DbSearchHisHelper dbSearchHisHelper;
	/**
	 * Holds the user parsed from the last success response; uploadCompare reads its id right after
	 * it is set.
	 */
	private THUser user;
	private DbCompareHouseLayoutHelper layoutHelper;
	private DbCompareEstateHelper estateHelper;
	/**
	 * Only ever appended to by xfcData and never cleared, so it holds every answer batch added
	 * during this activity's life.
	 */
	private List<UserQuestionAnswer> answers = new ArrayList<UserQuestionAnswer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The three database helpers are obtained here, before any login can finish, because the
		// post-login tasks read them.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login);
		dbSearchHisHelper = DbSearchHisHelper.getInstance(this);
		layoutHelper = DbCompareHouseLayoutHelper.getInstance(this);
		estateHelper = DbCompareEstateHelper.getInstance(this);
		initTitle();
		intView();
	}

	private void intView() {

		loginLayPhoneErr = (LinearLayout) findViewById(R.id.login_lay_phone_error);
		loginLayPwdErr = (LinearLayout) findViewById(R.id.login_lay_pwd_error);
		loginPhoneLine = findViewById(R.id.login_line_phone);
		loginPwdLine = findViewById(R.id.login_line_pwd);
		loginEditPhone = (EditText) findViewById(R.id.login_edit_phone);
		loginEditPwd = (EditText) findViewById(R.id.login_edit_pwd);
		loginPwdVisi = (CheckBox) findViewById(R.id.login_img_pwd_visiable);
		loginBtn = (Button) findViewById(R.id.login_btn);
		loginPhoneError = (TextView) findViewById(R.id.login_text_phone_error);
		loginPwdError = (TextView) findViewById(R.id.login_text_pwd_error);

		loginPwdVisi.setChecked(false);
		// Sets the input type used for the hidden-password state; the unchecked branch of the
		// checkbox listener restores this same value, so the two must stay equal.
		loginEditPwd.setInputType(0x81);
		// Shows or hides the password by swapping the field's input type; after each swap the
		// cursor is put back at the end of the existing text.
		loginPwdVisi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					loginEditPwd.setInputType(InputType.TYPE_CLASS_TEXT);
					Editable etable_setting = loginEditPwd.getText();
					Selection.setSelection(etable_setting, etable_setting.length());
				} else {
					loginEditPwd.setInputType(0x81);
					Editable etable_setting = loginEditPwd.getText();
					Selection.setSelection(etable_setting, etable_setting.length());
				}
			}
		});
		loginBtn.setOnClickListener(this);
		// Any edit in either field hides both error rows and restores the underline views that
		// check hides, so a shown error goes away as soon as the user types.
		loginEditPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				loginLayPhoneErr.setVisibility(View.GONE);
				loginLayPwdErr.setVisibility(View.GONE);
				loginPhoneLine.setVisibility(View.VISIBLE);
				loginPwdLine.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		loginEditPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				loginLayPhoneErr.setVisibility(View.GONE);
				loginLayPwdErr.setVisibility(View.GONE);
				loginPhoneLine.setVisibility(View.VISIBLE);
				loginPwdLine.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		findViewById(R.id.msc_forget_text).setOnClickListener(this);

		// Each platform button calls its own init method, which configures mController for that
		// platform before starting authorization.
		wxLoginButton = (TextView) findViewById(R.id.lt_wx);
		wxLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				wxLoginInit();

			}
		});
		findViewById(R.id.lt_qq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				qqLoginInit();
			}
		});
		findViewById(R.id.lt_wb).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sinaLoginInit();
			}
		});
	}

	/**
	 * Umeng service for the "com.umeng.login" descriptor; each init method reassigns it, and
	 * onActivityResult recreates it when it is still null.
	 */
	UMSocialService mController;

	/**
	 * Registers the WeChat handler with the SDK, then asks the SSO handler taken from the config
	 * whether the client is installed; only then does it go on to wxLogin, otherwise a toast asks
	 * the user to install it.
	 */
	private void wxLoginInit() {
		mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		wxHandler.addToSocialSDK();
		// 判断是否安装微信
		boolean b = mController.getConfig().getSsoHandler(10086).isClientInstalled();
		if (!b) {
			EToast.show(this, "请安装微信客户端");
		} else {
			wxLogin();
		}
	}

	/**
	 * Unlike the WeChat path there is no client-installed check; the Sina SSO handler is set on
	 * the config directly before sinaLogin runs.
	 */
	private void sinaLoginInit() {
		// sina 登录
		mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		sinaLogin();
	}

	/**
	 * 授权回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Authorization results come back here; the request code selects the SSO handler
		// registered in the config, and when no handler matches the code the result is ignored.
		super.onActivityResult(requestCode, resultCode, data);
		if (mController == null) {
			mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		}
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Registers the QQ handler and goes straight to qqLogin without checking whether the client is
	 * installed.
	 */
	private void qqLoginInit() {
		mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		qqLogin();
	}

	/**
	 * Checks the network first; the auth listener shows the progress dialog on start and dismisses
	 * it on error, cancel or completion, then completion fetches the profile.
	 */
	private void wxLogin() {
		// 判断网络
		if (!NetWork.isNetworkConnected(this)) {
			EToast.show(this, "请检查网络");
		} else {
			mController.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {
				@Override
				public void onStart(SHARE_MEDIA platform) {
					Toast.makeText(LoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();
					startProgressDialog();
				}

				@Override
				public void onError(SocializeException e, SHARE_MEDIA platform) {
					Toast.makeText(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT).show();
					stopProgressDialog();
				}

				@Override
				public void onComplete(Bundle value, SHARE_MEDIA platform) {
					Toast.makeText(LoginActivity.this, "授权完成", Toast.LENGTH_SHORT).show();
					stopProgressDialog();
					// 获取相关授权信息
					mController.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
						@Override
						public void onStart() {
						}

						@Override
						public void onComplete(int status, Map<String, Object> info) {
							// Only status 200 with a non-null map proceeds; the unionid is what
							// this path sends as the platform unique id, with type 1.
							if (status == 200 && info != null) {
								String nickname = (String) info.get("nickname");
								String unionid = (String) info.get("unionid");
								String s = (String) info.get("openid");

								String headimgurl = (String) info.get("headimgurl");
								platformlogin(unionid, nickname, headimgurl, 1);
							} else {
								Log.d("TestData", "发生错误：" + status);
							}
						}
					});
				}

				@Override
				public void onCancel(SHARE_MEDIA platform) {
					Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
					stopProgressDialog();
				}
			});
		}

	}

	/**
	 * Like wxLogin, but completion first requires a non-empty "uid" in the auth bundle; without it
	 * a failure toast is shown and no profile is fetched.
	 */
	private void sinaLogin() {
		// 判断网络
		if (!NetWork.isNetworkConnected(this)) {
			EToast.show(this, "请检查网络");
		} else {
			mController.doOauthVerify(this, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {

				@Override
				public void onError(SocializeException e, SHARE_MEDIA platform) {
					Toast.makeText(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT).show();
					stopProgressDialog();
				}

				@Override
				public void onComplete(Bundle value, SHARE_MEDIA platform) {
					stopProgressDialog();
					if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
						Toast.makeText(LoginActivity.this, "授权成功.", Toast.LENGTH_SHORT).show();
						mController.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {

							@Override
							public void onStart() {
							}

							@Override
							public void onComplete(int status, Map<String, Object> info) {
								if (status == 200 && info != null) {
									// The profile uid is cast to Long and turned into its decimal
									// text, so 1234 is sent as "1234", with platform type 2.
									String uid = ((Long) info.get("uid")).toString();
									String nickName = (String) info.get("screen_name");
									String avatarUrl = (String) info.get("profile_image_url");
									platformlogin(uid, nickName, avatarUrl, 2);
								} else {
									Log.d("TestData", "发生错误：" + status);
								}
							}
						});
					} else {
						Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onCancel(SHARE_MEDIA platform) {
					Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
					stopProgressDialog();
				}

				@Override
				public void onStart(SHARE_MEDIA platform) {
					Toast.makeText(LoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();
					startProgressDialog();
				}

			});
		}

	}

	/**
	 * Follows the same network check and dialog handling as the other platforms, but takes the
	 * user id from the auth bundle rather than from the profile.
	 */
	private void qqLogin() {
		// 判断网络
		if (!NetWork.isNetworkConnected(this)) {
			EToast.show(this, "请检查网络");
		} else {
			mController.doOauthVerify(this, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {

				@Override
				public void onStart(SHARE_MEDIA platform) {
					Toast.makeText(LoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();
					startProgressDialog();
				}

				@Override
				public void onError(SocializeException e, SHARE_MEDIA platform) {
					Toast.makeText(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT).show();
					stopProgressDialog();
				}

				@Override
				public void onComplete(Bundle value, SHARE_MEDIA platform) {
					stopProgressDialog();
					Toast.makeText(LoginActivity.this, "授权完成", Toast.LENGTH_SHORT).show();
					// Declared final so the nested profile listener can send it to platformlogin
					// with type 3.
					final String openId = (String) value.get("openid");
					// 获取相关授权信息
					mController.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, new SocializeListeners.UMDataListener() {
						@Override
						public void onStart() {
						}

						@Override
						public void onComplete(int status, Map<String, Object> info) {
							if (status == 200 && info != null) {
								String nickName = (String) info.get("screen_name");
								String avatarUrl = (String) info.get("profile_image_url");
								// 用获取到的用户信息登录服务器
								platformlogin(openId, nickName, avatarUrl, 3);
							} else {
								Log.d("TestData", "发生错误：" + status);
							}
						}
					});

				}

				@Override
				public void onCancel(SHARE_MEDIA platform) {
					Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
					stopProgressDialog();
				}
			});
		}

	}

	private TextView titleBtnReg;

	/**
	 * Puts a green "register" text view in the title bar's right slot; tapping it opens
	 * RegistActivity and finishes this screen.
	 */
	private void initTitle() {
		setTitleBack();
		setTitle(getResources().getString(R.string.title_login));
		titleBtnReg = new TextView(this);
		titleBtnReg.setText("注册");
		titleBtnReg.setPadding(0, 0, 30, 0);
		titleBtnReg.setTextColor(getResources().getColor(R.color.regist_green_text_color));
		titleBtnReg.setTextSize(15);
		titleBar.setRightView(titleBtnReg);
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
		titleBtnReg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(LoginActivity.this, RegistActivity.class));
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			if (check()) {
				login();
			}
			break;
		case R.id.msc_forget_text:
			startActivity(new Intent(this, ForgetPasswordPhoneActivity.class));
			break;
		}
	}

	/**
	 * Sends the platform identity to the server in the background, with the progress dialog shown
	 * from onPreExecute until onPostExecute.
	 */
	private void platformlogin(final String platformUniqueId, final String platformNickName, final String platformAvatarUrl, final Integer platformType) {
		new EveAsyncTask(null) {
			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object data) {
				stopProgressDialog();
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				if (json != null) {
					// Only a response code equal to "00000" takes the success path; any other code
					// clears the application user and shows the server's info text, and a null
					// response only dismisses the dialog.
					if (json.getCode().equals("00000")) {
						user = json.dataToObject(THUser.class);
						if (user != null) {
							SmallHouseApplication.setUser(user);
                            // The type number picks the stored login_type: 1 saves "wx", 2 "wb"
                            // and 3 "qq"; any other value leaves login_type unchanged.
                            if (platformType == 1) {
                                ESharedPerferenceHelper.Save("login_type", "wx");
                            } else if (platformType == 2) {
                                ESharedPerferenceHelper.Save("login_type", "wb");
                            } else if (platformType == 3) {
                                ESharedPerferenceHelper.Save("login_type", "qq");
                            }

                            // Blanks the stored phone and password, so the preferences keep only
                            // the platform id, nickname and avatar for this login.
                            ESharedPerferenceHelper.Save("login_name", "");
                            ESharedPerferenceHelper.Save("login_password", "");
                            ESharedPerferenceHelper.Save("platform_unique_id", platformUniqueId);
                            ESharedPerferenceHelper.Save("platform_nickName", platformNickName);
                            ESharedPerferenceHelper.Save("platform_avatar_url", platformAvatarUrl);
							uploadCompare(user.getUserId());
						}
						// These two run on every success code, even when the data does not parse
						// into a user.
						xfcData();
						commitSerchHistory();
					} else {
						SmallHouseApplication.setUser(null);
						Toast.makeText(LoginActivity.this, json.getInfo(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean json = new LoginSvcImpl().platormLogin(platformUniqueId,platformNickName,platformAvatarUrl,platformType);
				return json;
			}
		}.execute();
	}

	/**
	 * Password counterpart of platformlogin; the phone and password are read and trimmed inside
	 * doInBackground and sent through LoginSvcImpl.
	 */
	private void login() {
		new EveAsyncTask(null) {
			@Override
			protected void onPreExecute() {
				startProgressDialog();
			}

			@Override
			protected void onPostExecute(Object data) {
				stopProgressDialog();
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				if (json != null) {
					if (json.getCode().equals("00000")) {
						user = json.dataToObject(THUser.class);
						if (user != null) {
							SmallHouseApplication.setUser(user);
                            // Records login_type "normal" with the trimmed phone and password, the
                            // fields that platformlogin blanks.
                            ESharedPerferenceHelper.Save("login_type", "normal");
                            ESharedPerferenceHelper.Save("login_name", loginEditPhone.getText().toString().trim());
                            ESharedPerferenceHelper.Save("login_password", loginEditPwd.getText().toString().trim());
							uploadCompare(user.getUserId());
						}
						xfcData();
						commitSerchHistory();
					} else {
						// Unlike platformlogin, a failure code here leaves the application user as
						// it was and only shows the server's info text.
						Toast.makeText(LoginActivity.this, json.getInfo(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				String mobilePhone = loginEditPhone.getText().toString().trim();
				String password = loginEditPwd.getText().toString().trim();
				SmallHouseJsonBean json = new LoginSvcImpl().login(mobilePhone, password);
				return json;
			}
		}.execute();
	}

	/**
	 * Turns the locally saved estate and layout compare rows into server reference objects stamped
	 * with userId, keeping each row's create time and id.
	 */
	private void uploadCompare(final Integer userId) {
		List<DBEstate> dbEstates = estateHelper.queryAll();
		List<DBHouseLayout> houseLayouts = layoutHelper.queryAll();
		final List<UserEstateRef> estateRefs = new ArrayList<UserEstateRef>();
		final List<UserHouseLayoutRef> houseLayoutRefs = new ArrayList<UserHouseLayoutRef>();
		if (dbEstates != null) {
			for (DBEstate dbEstate : dbEstates) {
				UserEstateRef userEstateRef = new UserEstateRef();
				userEstateRef.setCreateTime(dbEstate.getCreateTime());
				userEstateRef.setEstateId(dbEstate.getEstateId());
				userEstateRef.setEstateName(dbEstate.getEstateName());
				userEstateRef.setUserId(userId);
				estateRefs.add(userEstateRef);
			}
		}

		if (houseLayouts != null) {
			for (DBHouseLayout dbHouseLayout : houseLayouts) {
				UserHouseLayoutRef houseLayoutRef = new UserHouseLayoutRef();
				houseLayoutRef.setUserId(userId);
				houseLayoutRef.setCreateTime(dbHouseLayout.getCreateTime());
				houseLayoutRef.setHouseLayoutId(dbHouseLayout.getHouseLayoutId());
				houseLayoutRefs.add(houseLayoutRef);
			}
		}
		// Each list is uploaded in its own task, started only if the list is non-empty; for
		// example, 2 saved estates and 0 layouts start one task. Results are only logged and the
		// local rows are kept.
		if (estateRefs.size() > 0) {
			new EveAsyncTask(null) {

				@Override
				protected Object doInBackground() throws HttpException {
					EveLog.e(TAG, "同步楼盘对比");
					SmallHouseJsonBean json = new CompareBuildSvcImpl().uploadCompareEstates(estateRefs);
					return json;
				}

				@Override
				protected void onPreExecute() {
				}

				@Override
				protected void onPostExecute(Object o) {
					EveLog.e(TAG, "同步楼盘对比成功");

				}
			}.execute();
		}

		if (houseLayoutRefs.size() > 0) {
			new EveAsyncTask(null) {
				@Override
				protected Object doInBackground() throws HttpException {
					EveLog.e(TAG, "同步户型对比");
					return new CompareHouseLayoutSvcImpl().uploadCompareHouseLayouts(houseLayoutRefs);
				}

				@Override
				protected void onPreExecute() {
				}

				@Override
				protected void onPostExecute(Object o) {
					EveLog.e(TAG, "同步户型对比成功");

				}
			}.execute();
		}

	}

	/**
	 * Runs as the last step of a successful login, and its onPostExecute always closes the screen.
	 */
	private void commitSerchHistory() {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object data) {
				EveLog.e(TAG, "同步搜索数据成功");
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				// If the server reports bindingFlag 0, the local search history is deleted.
				if (json != null && json.getCode().equals("00000")) {
					Integer flag = json.dataToObject("bindingFlag", Integer.class);
					if (flag == 0) {
						dbSearchHisHelper.delectAll();
					}
				}
				// Runs whatever the response, so the caller always gets RESULT_OK and this screen
				// is left even when the sync failed.
				LoginActivity.this.setResult(RESULT_OK);
				onBackPressed();
			}

			@Override
			protected Object doInBackground() throws HttpException {
				EveLog.e(TAG, "同步搜索数据");
				// A null list means nothing is stored locally; then no request is sent and
				// onPostExecute receives null.
				List<SearchServerInfo> list = readSearchHistory();
				SmallHouseJsonBean json = null;
				if (list == null) {
					json = null;
				} else {
					LoginSvcImpl loginSvc = new LoginSvcImpl();
					json = loginSvc.saveSearchHis(list);
				}
				return json;
			}
		}.execute();
	}

	/**
	 * Checks the phone before the password and shows one error at a time; with both fields blank
	 * only the phone error appears. Returns true only when both trimmed fields are non-empty.
	 */
	private boolean check() {
		boolean bl = false;
		if (TextUtils.isEmpty(loginEditPhone.getText().toString().trim())) {
			loginPhoneLine.setVisibility(View.GONE);
			loginLayPhoneErr.setVisibility(View.VISIBLE);
			loginPhoneError.setText(getResources().getString(R.string.login_phone_empty));
		} else if (TextUtils.isEmpty(loginEditPwd.getText().toString().trim())) {
			loginPwdLine.setVisibility(View.GONE);
			loginLayPwdErr.setVisibility(View.VISIBLE);
			loginPwdError.setText(getResources().getString(R.string.login_pwd_empty));
		} else {
			bl = true;
		}
		return bl;
	}

	private List<SearchServerInfo> readSearchHistory() {
		// Each stored entry becomes a server record with its keyword and time, the logged-in
		// user's id, and the city area id parsed from the "city_bean" JSON in preferences.
		List<SearchHis> searches = dbSearchHisHelper.getMySearchs("00");
		List<SearchServerInfo> list = new ArrayList<SearchServerInfo>();
		if (null != searches && searches.size() != 0) {
			for (SearchHis his : searches) {
				SearchServerInfo info = new SearchServerInfo();
				info.keyword = his.getKeyword();
				info.cityAreaId = JSON.parseObject((String) ESharedPerferenceHelper.Get("city_bean", String.class), CityArea.class).getCityAreaId();
				info.userId = SmallHouseApplication.user.getUserId();
				info.searchKeywordDate = his.getSearchTime();
				list.add(info);
			}
		} else {
			// Returns null instead of an empty list, which commitSerchHistory treats as nothing to
			// send.
			list = null;
		}
		return list;
	}

	/**
	 * The "answer" preference holds a JSON array of questionnaire answers saved earlier; an empty
	 * string means there is nothing to submit.
	 */
	private void xfcData() {
		String ans = (String) ESharedPerferenceHelper.Get("answer", String.class);
		if (!ans.equals("")) {
			List<UserQuestionAnswer> list = JSON.parseArray(ans, UserQuestionAnswer.class);
			if (list != null && list.size() > 0) {
				for (UserQuestionAnswer answer : list) {
					// Each cached answer is stamped with the logged-in user's id before the batch
					// is submitted by loadXfcData.
					answer.setUserId(SmallHouseApplication.user.getUserId());
				}
				answers.addAll(list);
				loadXfcData();
			}
		}
	}

	/**
	 * Submits the accumulated answers in the background; a null response shows a server-busy
	 * toast.
	 */
	private void loadXfcData() {
		new EveAsyncTask(null) {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(Object data) {
				SmallHouseJsonBean json = (SmallHouseJsonBean) data;
				if (json == null) {
					EToast.show(LoginActivity.this, "服务器忙，请稍后再试");
				} else {
					if (json.getCode().equals("00000")) {
						Integer flag = json.dataToObject("submitFlag", Integer.class);
						// A submitFlag of 0 clears the cached answers, so the next xfcData call
						// finds nothing to send.
						if (flag == 0) {
							ESharedPerferenceHelper.Save("answer", "");
						}
					}

				}
			}

			@Override
			protected Object doInBackground() throws HttpException {
				SmallHouseJsonBean json = new FoundSvcImpl().submitAnswers(answers);
				return json;
			}
		}.execute();
	}

}
