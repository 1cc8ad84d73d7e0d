package com.norlavo.tinyhouse.client.ui.lp.pj;

/**
 * The answer to a picture upload: the stored picture's path relative to the resource host.
 */
public class UploadImg {

	private String relativePath;

	public String getRelativePath() {
		return relativePath;
	}

	public void setRelativePath(String relativePath) {
		this.relativePath = relativePath;
	}
}
