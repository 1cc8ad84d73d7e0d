package com.valvalio.mobile.eve.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * An AsyncTask whose work is written in _doInBackground and that is started with execute().
 */
public abstract class GenericTask extends AsyncTask<TaskParams, Object, TaskResult> {

	protected Context context;

	public GenericTask(Context context) {
		this.context = context;
	}

	protected abstract TaskResult _doInBackground(TaskParams... params);

	@Override
	protected TaskResult doInBackground(TaskParams... params) {
		return _doInBackground(params);
	}

	public void execute() {
		super.execute();
	}
}
