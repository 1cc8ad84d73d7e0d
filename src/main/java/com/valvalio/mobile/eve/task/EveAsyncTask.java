package com.valvalio.mobile.eve.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.valvalio.mobile.eve.activity.AppManager;
import com.valvalio.mobile.eve.activity.EveBaseActivity;
import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.util.EveLog;

/**
 * A background job with three steps: onPreExecute and onPostExecute run on the main thread,
 * doInBackground on a worker. When doInBackground throws an HttpException, onPostExecute gets
 * null and the failure goes to the handler of the current EveBaseActivity (the given Context if
 * it is one, else the top of AppManager).
 */
public abstract class EveAsyncTask<T> {

	private static final String TAG = "EveAsyncTask";

	private final Context context;

	public EveAsyncTask(Context context) {
		this.context = context;
	}

	protected abstract void onPreExecute();

	protected abstract Object doInBackground() throws HttpException;

	protected abstract void onPostExecute(Object result);

	public void execute() {
		new Worker().execute();
	}

	private void handleFailure(HttpException e) {
		EveBaseActivity activity = null;
		if (context instanceof EveBaseActivity) {
			activity = (EveBaseActivity) context;
		} else {
			Activity current = AppManager.getAppManager().currentActivity();
			if (current instanceof EveBaseActivity) {
				activity = (EveBaseActivity) current;
			}
		}
		if (activity != null) {
			activity.handleHttpException(e);
		}
	}

	private class Worker extends AsyncTask<Void, Void, Object> {

		private HttpException failure;

		@Override
		protected void onPreExecute() {
			EveAsyncTask.this.onPreExecute();
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {
				return EveAsyncTask.this.doInBackground();
			} catch (HttpException e) {
				EveLog.e(TAG, e.getKind() + ": " + e.getMessage());
				failure = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			EveAsyncTask.this.onPostExecute(result);
			if (failure != null) {
				handleFailure(failure);
			}
		}
	}
}
