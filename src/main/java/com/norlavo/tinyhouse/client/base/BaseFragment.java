/*
 * Fragment counterpart of the activity base. It owns a loading dialog created in onCreate and
 * offers the same login check and response unwrapping. The main difference is quieter error
 * handling: toasts for failed or null responses appear only when needFeedback is set.
 */
package com.norlavo.tinyhouse.client.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvalio.mobile.eve.util.EveLog;
import com.norlavo.tinyhouse.client.SmallHouseApplication;
import com.norlavo.tinyhouse.client.bean.SmallHouseJsonBean;
import com.norlavo.tinyhouse.client.ui.login.LoginActivity;
import com.norlavo.tinyhouse.client.util.EToast;
import com.norlavo.tinyhouse.widget.MineLoadingDialog;

import java.lang.ref.SoftReference;

public class BaseFragment extends Fragment {
	final public String TAG= getClass().getSimpleName();

	private MineLoadingDialog progressDialog;
	private SoftReference<Dialog> softReference;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EveLog.e(TAG, "onCreate");
        // getActivity() is used here, so the dialog is bound to the host activity that exists at
        // onCreate time.
        progressDialog = new MineLoadingDialog(getActivity());
		softReference = new SoftReference<Dialog>(progressDialog);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		EveLog.e(TAG, "onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	public SmallHouseJsonBean HandlerJsonBean(SmallHouseJsonBean jsonBean) {
		return HandlerJsonBean(jsonBean,false);
	}
	/**
	 * Code "00000" returns the bean and "00001" opens LoginActivity. Unlike the activity version,
	 * a failure code or a null bean raises a toast only when needFeedback is true, so the
	 * one-argument overload fails without any message.
	 */
	public SmallHouseJsonBean HandlerJsonBean(SmallHouseJsonBean jsonBean,boolean needFeedback) {
		SmallHouseJsonBean result = null;
		if (jsonBean != null) {
			if (jsonBean.getCode().equals("00000")) {
				result = jsonBean;
				if (!TextUtils.isEmpty(jsonBean.getInfo())&&needFeedback) {
					EToast.show(getActivity(), jsonBean.getInfo());
				}
			} else if (jsonBean.getCode().equals("00001")) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				if (needFeedback && !TextUtils.isEmpty(jsonBean.getInfo())) {
					EToast.show(getActivity(), jsonBean.getInfo());
				}
			}
		} else {
			if (needFeedback) {
				EToast.showError(getActivity());
			}
		}
		return result;
	}
	/**
	 * Returns false after showing a toast and launching LoginActivity when getUser_2() is null.
	 */
	public boolean isLogin() {
		boolean islogged = true;
		if (SmallHouseApplication.getUser_2() == null) {
			islogged = false;
			EToast.show(getActivity(), "您还未登录,请先登录");
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}
		return islogged;
	}
	public void startProgressDialog() {
		try {
			progressDialog = (MineLoadingDialog) softReference.get();
			if (progressDialog != null) {
				progressDialog.show();
			}
		} catch (Throwable e) {}
	}
	public void stopProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				// Clearing the field means a later start reloads the dialog from the soft
				// reference, and a second stop does nothing.
				progressDialog = null;
			}
		} catch (Throwable e) {}
	}

}
