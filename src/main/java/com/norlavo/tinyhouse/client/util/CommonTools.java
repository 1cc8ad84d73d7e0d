package com.norlavo.tinyhouse.client.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Phone number helpers.
 */
public class CommonTools {

	// A mainland mobile number: 11 digits starting with 1.
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

	public static boolean isPhoneNum(String phone) {
		return phone != null && PHONE_PATTERN.matcher(phone).matches();
	}

	/**
	 * The SIM's own line number without a "+86"/"86" prefix, or "" when it is unknown or the app
	 * may not read the phone state.
	 */
	public static String getPhoneNum(Context context) {
		if (context == null
				|| context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
			return "";
		}
		String number = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				number = tm.getLine1Number();
			}
		} catch (Exception e) {
			// Newer systems want another permission for the number; treat it as unknown.
			number = null;
		}
		if (TextUtils.isEmpty(number)) {
			return "";
		}
		number = number.replaceAll("[\\s-]", "");
		if (number.startsWith("+86")) {
			number = number.substring(3);
		} else if (number.startsWith("86") && number.length() == 13) {
			number = number.substring(2);
		}
		return number;
	}
}
