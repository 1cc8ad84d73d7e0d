/*
 * Serializable bean for one unit of a building: its id and name, the number of stairs and of
 * households, and the list of Storey objects in that unit.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 单元
 */
public class Unit implements Serializable {

	private static final long serialVersionUID = -3692030070762553288L;

	/**
	 * 单元id
	 */
	private Integer unitId;
	/**
	 * 单元名称
	 */
	private String unitName;
	/**
	 * 梯数
	 */
	private Integer stairsNum;
	/**
	 * 户数
	 */
	private Integer housesNum;
	/**
	 * 楼层列表
	 */
	private List<Storey> storeyList;

	public Integer getUnitId() {
		return unitId;
	}

	public void setUnitId(Integer unitId) {
		this.unitId = unitId;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	/**
	 * stairsNum and housesNum are Integers, so either may be null when unknown, and unboxing them
	 * without a check throws.
	 */
	public Integer getStairsNum() {
		return stairsNum;
	}

	public void setStairsNum(Integer stairsNum) {
		this.stairsNum = stairsNum;
	}

	public Integer getHousesNum() {
		return housesNum;
	}

	public void setHousesNum(Integer housesNum) {
		this.housesNum = housesNum;
	}

	/**
	 * Returns the held list itself, not a copy; it is null until setStoreyList is called.
	 */
	public List<Storey> getStoreyList() {
		return storeyList;
	}

	public void setStoreyList(List<Storey> storeyList) {
		this.storeyList = storeyList;
	}

}
