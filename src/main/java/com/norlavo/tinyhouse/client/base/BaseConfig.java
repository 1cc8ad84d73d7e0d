/*
 * Caches version, screen metrics and distribution channel in static fields. initBaseConfig must
 * run before any reader, because until then the fields hold null or 0.
 */
package com.norlavo.tinyhouse.client.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Log;

public class BaseConfig {
	private static final String TAG = "BaseConfig";
	public static String versionName;
	public static int versionCode;
	public static int width;
	public static int height;
	public static float density;
	public static String channel;

	public static final void initBaseConfig(Context context) {
		initAppVersion(context);
		initDisplay(context);
		initChannel(context);
	}

	private static void initAppVersion(Context context) {
		try {
			// If the package lookup fails, the error is only logged and versionName and
			// versionCode keep their previous values.
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionName = pi.versionName;
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}

	private static void initDisplay(Context context) {
		// The values are in pixels, with density as the dp-to-pixel factor, and they are read
		// once. A later rotation does not update them.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		density = dm.density;
	}
	
	
	private static void initChannel(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
			        .getApplicationInfo(context.getPackageName(),
			                PackageManager.GET_META_DATA);
			// Reads the UMENG_CHANNEL entry from the application's manifest meta-data.
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
	}
}
