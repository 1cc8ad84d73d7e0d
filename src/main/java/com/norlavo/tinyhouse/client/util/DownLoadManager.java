package com.norlavo.tinyhouse.client.util;

import android.os.Environment;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update APK while a progress dialog is shown. The dialog's cancel button sets the
 * cancel flag, which stops the download.
 */
public class DownLoadManager {

	private static volatile boolean isCancel = false;

	public static boolean getIsCancel() {
		return isCancel;
	}

	public static void setIsCancel(boolean cancel) {
		isCancel = cancel;
	}

	/**
	 * Downloads the file at the URL to external storage, updating the dialog's progress. Returns
	 * null when external storage is not mounted or the download was cancelled. Runs on a
	 * background thread.
	 */
	public static File getFileFromServer(String path, MaterialDialog dialog) throws Exception {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(15000);
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + code + " for " + path);
		}
		int length = conn.getContentLength();
		if (dialog != null && length > 0) {
			dialog.setMaxProgress(length);
		}
		File file = new File(Environment.getExternalStorageDirectory(), fileName(path));
		InputStream in = null;
		FileOutputStream out = null;
		boolean cancelled = false;
		try {
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int total = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				if (isCancel) {
					cancelled = true;
					break;
				}
				out.write(buffer, 0, len);
				total += len;
				if (dialog != null && length > 0) {
					dialog.setProgress(total);
				}
			}
			out.flush();
		} finally {
			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}
			conn.disconnect();
		}
		if (cancelled) {
			file.delete();
			return null;
		}
		return file;
	}

	// The last part of the URL path, or "update.apk".
	private static String fileName(String path) {
		String name = path;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		return name.length() == 0 ? "update.apk" : name;
	}
}
