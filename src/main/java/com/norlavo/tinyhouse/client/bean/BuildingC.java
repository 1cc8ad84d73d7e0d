package com.norlavo.tinyhouse.client.bean;

import com.norlavo.tinyhouse.platform.domain.pojo.Building;

import java.util.List;

/**
 * A building with its house layouts and whether it is the chosen one.
 */
public class BuildingC {
	private Building building;
	private List<HouseLayoutC> list;
	private boolean select;

	public Building getBuilding() {
		return building;
	}

	public void setBuilding(Building building) {
		this.building = building;
	}

	public List<HouseLayoutC> getList() {
		return list;
	}

	public void setList(List<HouseLayoutC> list) {
		this.list = list;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
