package com.valvalio.mobile.eve.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valvalio.mobile.eve.http.HttpException;
import com.valvalio.mobile.eve.task.TaskFeedback;
import com.valvalio.mobile.eve.task.TaskResult;

/**
 * Base activity. It registers itself with AppManager while alive, and turns a failed request into
 * a call on its HandleWithCustom.
 */
public class EveBaseActivity extends FragmentActivity {

	/** What to do for each kind of failed request. */
	public interface HandleWithCustom {
		void handleTimeOut();

		void handleServer();

		void handleOther();

		void handleNotConneted();
	}

	private HandleWithCustom handleWithCustom;

	private TaskFeedback taskFeedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	public void setHandleWithCustom(HandleWithCustom handleWithCustom) {
		this.handleWithCustom = handleWithCustom;
	}

	public void setTaskFeedback(TaskFeedback taskFeedback) {
		this.taskFeedback = taskFeedback;
	}

	/** Does nothing when the result carries no failure. */
	public void handleException(TaskResult result) {
		if (result != null && result.getException() != null) {
			handleHttpException(result.getException());
		}
	}

	/** Calls the handler method that matches the kind of failure. */
	public void handleHttpException(HttpException e) {
		if (handleWithCustom == null || e == null) {
			return;
		}
		switch (e.getKind()) {
		case TIME_OUT:
			handleWithCustom.handleTimeOut();
			break;
		case NOT_CONNECTED:
			handleWithCustom.handleNotConneted();
			break;
		case SERVER:
			handleWithCustom.handleServer();
			break;
		default:
			handleWithCustom.handleOther();
			break;
		}
	}
}
