/*
 * Serializable bean for one point of a price chart: a unit price and its time in milliseconds.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 历史价格 (one point of a price chart)
 */
public class HistoricalPrice implements Serializable {

	private static final long serialVersionUID = 3052300788000325047L;

	/**
	 * 单价
	 */
	private double price;
	/**
	 * 时间, milliseconds
	 */
	private long time;

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * Primitive long, so an unset time reads as 0, not as missing.
	 */
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
