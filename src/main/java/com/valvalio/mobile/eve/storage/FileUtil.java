package com.valvalio.mobile.eve.storage;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {

	/** Deletes a file, or a directory with everything in it. Returns false if something stayed. */
	public static boolean deleteFile(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		return file.delete();
	}
}
