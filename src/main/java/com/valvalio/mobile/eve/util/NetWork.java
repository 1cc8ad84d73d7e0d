/*
 * Answers whether the system reports an active, connected network; DataLoader.request uses it
 * before each call.
 */
package com.valvalio.mobile.eve.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetWork {

	/** True when some network is connected. */
	public static boolean isNetworkConnected(Context context) {
		// Null context reads as no network.
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
