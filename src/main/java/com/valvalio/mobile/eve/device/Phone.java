package com.valvalio.mobile.eve.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the dialler with a number filled in; the user confirms the call.
 */
public class Phone {

	private final Context context;

	public Phone(Context context) {
		this.context = context;
	}

	public void call(String number) {
		if (context == null || TextUtils.isEmpty(number)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
