package com.valvalio.mobile.eve.task;

import android.content.Context;

/**
 * Shows the user how a task goes: when it starts, succeeds, fails or is cancelled.
 */
public abstract class TaskFeedback {

	protected Context _context;

	public void setContext(Context context) {
		_context = context;
	}

	public abstract void start(String msg);

	public abstract void success(String msg);

	public abstract void failed(String msg);

	public abstract void cancel(String msg);
}
