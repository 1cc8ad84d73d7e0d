/*
 * Groups an estate's buildings under a named level: the bean carries the level's id, name and
 * description, the estate it belongs to by id, and the list of Building objects in that level. All
 * fields are private, with plain getters and setters.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 楼栋分级
 */
public class EstateBuildingLevel implements Serializable {

	private static final long serialVersionUID = 9077926645179537627L;

	/**
	 * 分级id
	 */
	private Integer estateBuildingLevelId;
	/**
	 * 楼盘id
	 */
	private Integer estateId;
	/**
	 * 分级名称
	 */
	private String levelName;
	/**
	 * 分级说明
	 */
	private String levelDesc;
	/**
	 * 该分级下的楼栋
	 */
	private List<Building> buildingList;

	public Integer getEstateBuildingLevelId() {
		return estateBuildingLevelId;
	}

	public void setEstateBuildingLevelId(Integer estateBuildingLevelId) {
		this.estateBuildingLevelId = estateBuildingLevelId;
	}

	public Integer getEstateId() {
		return estateId;
	}

	public void setEstateId(Integer estateId) {
		this.estateId = estateId;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getLevelDesc() {
		return levelDesc;
	}

	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show in this object;
	 * it is null until setBuildingList is called.
	 */
	public List<Building> getBuildingList() {
		return buildingList;
	}

	public void setBuildingList(List<Building> buildingList) {
		this.buildingList = buildingList;
	}

}
