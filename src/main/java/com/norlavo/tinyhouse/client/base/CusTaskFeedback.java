/*
 * Task feedback that shows a non-cancellable loading dialog when a task starts. On success,
 * failure or cancel it dismisses the dialog and shows the message as a long toast.
 */
package com.norlavo.tinyhouse.client.base;

import android.content.Context;
import android.widget.Toast;

import com.valvalio.mobile.eve.task.TaskFeedback;
import com.norlavo.tinyhouse.widget.LoadingDialog;

public class CusTaskFeedback extends TaskFeedback {

	private static CusTaskFeedback _instance = null;
	private LoadingDialog _dialog = null;
	
	/**
	 * Each call creates a new instance bound to the given context and replaces the static
	 * reference, so one activity never shares a feedback object with another.
	 */
	public static CusTaskFeedback getInstance(Context mContext){
		_instance = new CusTaskFeedback();
		_instance.setContext(mContext);
		return _instance;
	}
	
	@Override
	public void failed(String str) {
		if(_dialog!=null){
			_dialog.dismiss();
		}
		// Null or empty messages only dismiss the dialog, without a toast.
		if(str!=null && !"".equals(str)){
			Toast toast = Toast.makeText(_context, str, Toast.LENGTH_LONG);
			toast.show();
		}
	}

	@Override
	public void success(String str) {
		if(_dialog!=null){
			_dialog.dismiss();
		}
		if(str!=null && !"".equals(str)){
			Toast toast = Toast.makeText(_context, str, Toast.LENGTH_LONG);
			toast.show();
		}
	}

	@Override
	public void start(String str) {
		// A new dialog replaces the field on every start. The end callbacks dismiss only the
		// newest one.
		_dialog = LoadingDialog.createDialog(_context);
		_dialog.show();
		_dialog.setCancelable(false);
		_dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void cancel(String str) {
		if(_dialog!=null){
			_dialog.dismiss();
		}
		if(str!=null && !"".equals(str)){
			Toast toast = Toast.makeText(_context, str, Toast.LENGTH_LONG);
			toast.show();
		}
	}

}
