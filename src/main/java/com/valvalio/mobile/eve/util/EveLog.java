package com.valvalio.mobile.eve.util;

import android.util.Log;

/**
 * Log wrapper; a null message is logged as "null".
 */
public class EveLog {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
