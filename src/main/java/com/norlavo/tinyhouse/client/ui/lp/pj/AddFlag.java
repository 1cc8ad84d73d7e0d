package com.norlavo.tinyhouse.client.ui.lp.pj;

/**
 * The answer to saving or deleting a comment or a praise: "0" means it was done.
 */
public class AddFlag {

	private String addFlag;
	private String deleteFlag;

	public String getAddFlag() {
		return addFlag;
	}

	public void setAddFlag(String addFlag) {
		this.addFlag = addFlag;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
}
