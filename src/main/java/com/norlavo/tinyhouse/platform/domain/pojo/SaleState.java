/*
 * Counts a building's houses by sale status and derives a single overall status and a total from
 * those counts.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import com.norlavo.tinyhouse.platform.constant.house.SaleStateConstants;

import java.io.Serializable;

/**
 * <p>
 * 楼栋销售信息
 * </p>
 */
public class SaleState implements Serializable {

	private static final long serialVersionUID = -3875591752406976576L;

	/**
	 * 待售房源
	 */
	private int forSaleHouseCount;
	/**
	 * 在售房源
	 */
	private int onSaleHouseCount;
	/**
	 * 售罄
	 */
	private int soldOutHouseCount;

	public int getForSaleHouseCount() {
		return forSaleHouseCount;
	}

	public void setForSaleHouseCount(int forSaleHouseCount) {
		this.forSaleHouseCount = forSaleHouseCount;
	}

	public int getOnSaleHouseCount() {
		return onSaleHouseCount;
	}

	public void setOnSaleHouseCount(int onSaleHouseCount) {
		this.onSaleHouseCount = onSaleHouseCount;
	}

	public int getSoldOutHouseCount() {
		return soldOutHouseCount;
	}

	public void setSoldOutHouseCount(int soldOutHouseCount) {
		this.soldOutHouseCount = soldOutHouseCount;
	}

	/**
	 * Picks the most active status: any on-sale house gives ON_SALE, otherwise any for-sale house
	 * gives FOR_SALE, otherwise SOLD_OUT. For example, 3 for sale, 0 on sale and 5 sold out gives
	 * FOR_SALE, and all counts 0 also gives SOLD_OUT.
	 */
	public int getSaleState() {
		return this.onSaleHouseCount > 0 ? SaleStateConstants.ON_SALE.code
				: this.forSaleHouseCount > 0 ? SaleStateConstants.FOR_SALE.code : SaleStateConstants.SOLD_OUT.code;
	}

	/**
	 * Sums the three counts; with 3, 0 and 5 it returns 8.
	 */
	public int getTotalHouseCount() {
		return this.forSaleHouseCount + this.onSaleHouseCount + this.soldOutHouseCount;
	}

	@Override
	public String toString() {
		return "SaleState {" +
				"forSaleHouseCount=" + forSaleHouseCount +
				", onSaleHouseCount=" + onSaleHouseCount +
				", soldOutHouseCount=" + soldOutHouseCount +
				'}';
	}
}
