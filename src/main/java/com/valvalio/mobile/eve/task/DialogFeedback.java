/*
 * Shows one shared progress dialog while a task runs and reports how the task ended. start
 * replaces any open dialog. cancel, failed and success each close it and show a non-empty message
 * as a long toast, using the _context inherited from TaskFeedback.
 */
package com.valvalio.mobile.eve.task;

import android.app.ProgressDialog;
import android.widget.Toast;

class DialogFeedback extends TaskFeedback {
	private static DialogFeedback _instance = null;

	private ProgressDialog _dialog = null;

	/**
	 * Creates the instance on the first call and returns that same object after that, so every
	 * caller shares one _dialog.
	 */
	public static DialogFeedback getInstance() {
		if (_instance == null) {
			_instance = new DialogFeedback();
		}

		return _instance;
	}

	public void cancel(String msg) {
		if (_dialog != null)
			_dialog.dismiss();

		// A null or empty message only closes the dialog and shows no toast.
		if (msg != null && !"".equals(msg)) {
			Toast toast = Toast.makeText(_context, msg , Toast.LENGTH_LONG);
			toast.show();
		}
	}

	public void failed(String msg) {
		if (_dialog != null)
			_dialog.dismiss();

		if (msg != null && !"".equals(msg)) {
			Toast toast = Toast.makeText(_context, msg , Toast.LENGTH_LONG);
			toast.show();
		}
	}

	public void start(String msg) {
		// Each call dismisses any earlier dialog before replacing _dialog.
		if (_dialog != null)
			_dialog.dismiss();
		// The dialog is indeterminate and has an empty title. With the next two settings, back
		// presses and outside touches cannot close it, so it stays open until cancel, failed or
		// success runs.
		_dialog = ProgressDialog.show(_context, "", msg, true);
		_dialog.setCancelable(false);
		_dialog.setCanceledOnTouchOutside(false);
	}

	public void success(String msg) {
		if (_dialog != null)
			_dialog.dismiss();

		if (msg != null && !"".equals(msg)) {
			Toast toast = Toast.makeText(_context, msg , Toast.LENGTH_LONG);
			toast.show();
		}
	}
}
