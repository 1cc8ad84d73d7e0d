package com.valvalio.mobile.eve;

import android.app.Application;
import android.content.Context;

/**
 * Base application. It keeps the application context for the framework classes that have no
 * context of their own (preferences, the HTTP loader, the image loader).
 */
public class EveApplication extends Application {

	public static Context mContext;

	/** Name of the folder under the cache directory where images are kept. */
	public static String FOLDER_NAME = "eve";

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
	}
}
