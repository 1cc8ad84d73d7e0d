package com.norlavo.tinyhouse.client.ui.zf.bean;

/**
 * One option of the filter screen: its title, the enum code it stands for and whether it is
 * selected. Saved in the preferences as JSON.
 */
public class SXInfo {

	private boolean selected;

	private String title;

	private int enumFlag;

	public SXInfo() {
	}

	public SXInfo(boolean selected, String title, int enumFlag) {
		this.selected = selected;
		this.title = title;
		this.enumFlag = enumFlag;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getEnumFlag() {
		return enumFlag;
	}

	public void setEnumFlag(int enumFlag) {
		this.enumFlag = enumFlag;
	}
}
