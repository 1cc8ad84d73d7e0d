package com.norlavo.tinyhouse.client.bean;

/**
 * A time offered for a visit and whether it is the chosen one.
 */
public class AppointTimeInfo {
	private String time;
	private boolean select;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
