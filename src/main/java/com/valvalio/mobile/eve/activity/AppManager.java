package com.valvalio.mobile.eve.activity;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of live activities; the top is the current one.
 */
public class AppManager {

	private static AppManager instance;

	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activityStack.push(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** The most recently created activity that is still alive, or null. */
	public synchronized Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.peek();
	}
}
