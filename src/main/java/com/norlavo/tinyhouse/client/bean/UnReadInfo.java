package com.norlavo.tinyhouse.client.bean;

/**
 * The answer to the unread-notice query: how many of the user's notices are unread.
 */
public class UnReadInfo {
	private Integer count;

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
