package com.valvalio.mobile.eve.device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Identity of the device.
 */
public class PhoneInfo {

	/**
	 * An id for this device. The app holds no telephony permission, so it is the ANDROID_ID, or
	 * "unknown" when the system gives none.
	 */
	public static String getIMEI(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return TextUtils.isEmpty(id) ? "unknown" : id;
	}
}
