package com.valvalio.mobile.eve.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvalio.mobile.eve.EveApplication;

/**
 * Key/value settings kept in one preferences file of the application. A missing String reads as
 * "" and a missing Boolean as false.
 */
public class ESharedPerferenceHelper {

	private static final String FILE_NAME = "eve_preferences";

	private static SharedPreferences getPreferences() {
		return EveApplication.mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static Object Get(String key, Class<?> type) {
		SharedPreferences sp = getPreferences();
		if (type == Boolean.class || type == boolean.class) {
			return Boolean.valueOf(sp.getBoolean(key, false));
		}
		return sp.getString(key, "");
	}

	/** Booleans are kept as booleans, any other value as its text; null removes the key. */
	public static void Save(String key, Object value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, value.toString());
		}
		editor.commit();
	}
}
