/*
 * Serializable link record that ties a building id to a building level id, with a sort value for
 * ordering. It has only getters and setters, and every field starts null.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 楼盘级别
 */
public class BuildingLevelRef implements Serializable {
	private static final long serialVersionUID = -6069167012399878301L;

	// 楼盘级别对照ID
	private Integer buildingLevelRefId;

	// 楼盘级别Id
	private Integer estateBuildingLevelId;

	// 楼盘ID
	private Integer buildingId;

	// 楼盘级别对照排序
	private Integer sort;

	public Integer getBuildingLevelRefId() {
		return buildingLevelRefId;
	}

	public void setBuildingLevelRefId(Integer buildingLevelRefId) {
		this.buildingLevelRefId = buildingLevelRefId;
	}

	public Integer getEstateBuildingLevelId() {
		return estateBuildingLevelId;
	}

	public void setEstateBuildingLevelId(Integer estateBuildingLevelId) {
		this.estateBuildingLevelId = estateBuildingLevelId;
	}

	public Integer getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(Integer buildingId) {
		this.buildingId = buildingId;
	}

	/**
	 * Returns null when sort was never set, so a comparison on sort must handle null before
	 * unboxing.
	 */
	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

}
