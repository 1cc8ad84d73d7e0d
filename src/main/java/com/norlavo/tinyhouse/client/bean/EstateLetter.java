package com.norlavo.tinyhouse.client.bean;

import com.norlavo.tinyhouse.platform.domain.pojo.Estate;

/**
 * An estate with the index letter of its name and whether it is selected.
 */
public class EstateLetter {
	private Estate estate;
	private String letter;
	private boolean selected;

	public Estate getEstate() {
		return estate;
	}

	public void setEstate(Estate estate) {
		this.estate = estate;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
