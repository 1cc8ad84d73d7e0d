package com.valvalio.mobile.eve.storage;

import android.content.Context;
import android.os.Environment;

import com.valvalio.mobile.eve.EveApplication;

import java.io.File;

/**
 * Where the app may write files.
 */
public class FileService {

	public static boolean isExternalStorageAvailable() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	public static boolean isExternalStorageReadOnly() {
		return Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
	}

	/** The application's cache directory, on external storage when it is mounted; created if needed. */
	public static File getCacheDirectory() {
		Context context = EveApplication.mContext;
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalCacheDir();
		}
		if (dir == null) {
			dir = context.getCacheDir();
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
