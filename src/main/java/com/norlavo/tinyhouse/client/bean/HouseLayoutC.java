package com.norlavo.tinyhouse.client.bean;

import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;

/**
 * A house layout and whether it is the chosen one.
 */
public class HouseLayoutC {
	private HouseLayout houseLayout;
	private boolean select;

	public HouseLayout getHouseLayout() {
		return houseLayout;
	}

	public void setHouseLayout(HouseLayout houseLayout) {
		this.houseLayout = houseLayout;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
