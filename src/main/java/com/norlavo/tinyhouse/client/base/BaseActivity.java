/*
 * Base activity that the app's screens extend. onCreate locks portrait orientation, builds a
 * loading dialog and registers network-error toasts and a task feedback with the base framework.
 * Subclasses then use the helpers to check login, unwrap server responses and show or hide the
 * dialog. Several helpers open LoginActivity as a side effect, so callers should stop their own
 * flow on a false or null result.
 */
package com.norlavo.tinyhouse.client.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valvalio.mobile.eve.activity.EveBaseActivity;
import com.valvalio.mobile.eve.util.EveLog;
import com.umeng.analytics.MobclickAgent;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.client.util.UriUtils;
import com.norlavo.tinyhouse.widget.MineLoadingDialog;

import java.lang.ref.SoftReference;

/**
 * activity的基类
 */

public class BaseActivity extends EveBaseActivity {
	public String TAG = this.getClass().getSimpleName();
	private MineLoadingDialog progressDialog;
	/**
	 * startProgressDialog reaches the dialog only through this reference, so if it has been
	 * cleared nothing is shown.
	 */
	private SoftReference<Dialog> softReference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		progressDialog = new MineLoadingDialog(this);
		softReference = new SoftReference<Dialog>(progressDialog);

		// Each callback turns one kind of network failure reported by the base framework into a
		// toast; server and other errors share the same text.
		setHandleWithCustom(new HandleWithCustom() {
			@Override
			public void handleTimeOut() {
				EToast.show(BaseActivity.this, "网络不给力!");
			}

			@Override
			public void handleServer() {
				EToast.show(BaseActivity.this, "网络繁忙，请稍后重试!");
			}

			@Override
			public void handleOther() {
				EToast.show(BaseActivity.this, "网络繁忙，请稍后重试!");
			}

			@Override
			public void handleNotConneted() {
				EToast.show(BaseActivity.this, "请检查网络!");
			}
		});
		// getInstance returns a new feedback bound to this activity, so task dialogs and toasts
		// use this screen's context.
		setTaskFeedback(CusTaskFeedback.getInstance(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EveLog.d(getLocalClassName(), "onDestroy");
	}

	/**
	 * Returns null and launches LoginActivity when there is no user or the phone is empty. It
	 * checks the user field, while isLogin checks getUser_2().
	 */
	public String getMoblePhone() {
		String moble = null;
		if (SmallHouseApplication.user != null
				&& !TextUtils.isEmpty(SmallHouseApplication.user
						.getMobilePhone())) {
			moble = SmallHouseApplication.user.getMobilePhone();
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
		return moble;
	}

	public boolean isLogin() {
		boolean islogged = true;
		if (SmallHouseApplication.getUser_2() == null) {
			islogged = false;
			EToast.show(this, "您还未登录,请先登录");
			startActivity(new Intent(this, LoginActivity.class));
		}
		return islogged;
	}

	/**
	 * Any Throwable from show, for example after the window is gone, is swallowed so a late call
	 * cannot crash the screen.
	 */
	public void startProgressDialog() {
		try {
			progressDialog = (MineLoadingDialog) softReference.get();
			if (progressDialog != null) {
				progressDialog.show();
			}
		} catch (Throwable e) {
		}
	}

	public void stopProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Throwable e) {
		}
	}

	public SmallHouseJsonBean HandlerJsonBean(SmallHouseJsonBean jsonBean) {
		return HandlerJsonBean(jsonBean, false);
	}

	/**
	 * Only code "00000" returns the bean, and its info is toasted only when needFeedback is set.
	 * Code "00001" opens login and any other code toasts the server info; both return null. A null
	 * bean shows the generic error toast.
	 */
	public SmallHouseJsonBean HandlerJsonBean(SmallHouseJsonBean jsonBean,
			boolean needFeedback) {
		SmallHouseJsonBean result = null;
		if (jsonBean != null) {
			if (jsonBean.getCode().equals("00000")) {
				result = jsonBean;
				if (!TextUtils.isEmpty(jsonBean.getInfo()) && needFeedback) {
					EToast.show(this, jsonBean.getInfo());
				}
			} else if (jsonBean.getCode().equals("00001")) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				if (!TextUtils.isEmpty(jsonBean.getInfo())) {
					EToast.show(this, jsonBean.getInfo());
				}
			}
		} else {
			EToast.showError(this);
		}
		return result;
	}
	@Override
	public void onBackPressed() {
		if (getIntent() == null) {
			super.onBackPressed();
		}else {
			// A back URI in the launching intent is opened with CLEAR_TOP and SINGLE_TOP, so a
			// matching activity already in the task is reused rather than stacked. This activity
			// then finishes.
			Uri backUri = UriUtils.getBackUri(getIntent());
			if (backUri == null) {
				super.onBackPressed();
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(backUri);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				this.startActivity(intent);
				finish();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}
}
