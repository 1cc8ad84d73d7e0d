package com.norlavo.tinyhouse.client.util;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * File size helper.
 */
public class FileSizeUtil {

	/**
	 * Size of a file in bytes; throws when the file does not exist.
	 */
	public static long getFileSize(File file) throws Exception {
		if (file == null || !file.exists()) {
			throw new FileNotFoundException(file == null ? "null" : file.getPath());
		}
		return file.length();
	}
}
