/*
 * Shows a message in a short-duration toast.
 */
package com.valvalio.mobile.eve.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast messages.
 */
public class ToastMessage {

	public static void showMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
