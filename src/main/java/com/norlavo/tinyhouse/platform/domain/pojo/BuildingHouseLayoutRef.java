/*
 * Holds one row linking a building to a house layout, with the layout's type, name, area and
 * average price carried next to the two ids. Every field is boxed and starts null, and plain
 * getters and setters are its only behavior.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 楼盘户型对照实体
 */
public class BuildingHouseLayoutRef implements Serializable {	
	/**
	 * An explicit serialVersionUID stops Java serialization from computing one from the class
	 * shape. Changing this value makes instances serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	// 楼盘户型对照ID  
	private Integer buildingHouseLayoutRefId;
	
	// 楼盘户型ID  
	private Integer houseLayoutId;
	
	// 楼盘ID  
	private Integer buildingId;
	
	// 户型类型
	private String houseLayoutType;
	
	// 户型名称
	private String houseLayoutName;
	
	// 楼盘面积
	private Float buildingArea;
	
	// 楼盘均价
	private Double estatePrice;

	public Integer getBuildingHouseLayoutRefId() {
		return buildingHouseLayoutRefId;
	}

	public void setBuildingHouseLayoutRefId(Integer buildingHouseLayoutRefId) {
		this.buildingHouseLayoutRefId = buildingHouseLayoutRefId;
	}

	public Integer getHouseLayoutId() {
		return houseLayoutId;
	}

	public void setHouseLayoutId(Integer houseLayoutId) {
		this.houseLayoutId = houseLayoutId;
	}

	public Integer getBuildingId() {
		return buildingId;
	}

	public void setBuildingId(Integer buildingId) {
		this.buildingId = buildingId;
	}

	public String getHouseLayoutType() {
		return houseLayoutType;
	}

	public void setHouseLayoutType(String houseLayoutType) {
		this.houseLayoutType = houseLayoutType;
	}

	public String getHouseLayoutName() {
		return houseLayoutName;
	}

	public void setHouseLayoutName(String houseLayoutName) {
		this.houseLayoutName = houseLayoutName;
	}

	public Float getBuildingArea() {
		return buildingArea;
	}

	public void setBuildingArea(Float buildingArea) {
		this.buildingArea = buildingArea;
	}

	public Double getEstatePrice() {
		return estatePrice;
	}

	public void setEstatePrice(Double estatePrice) {
		this.estatePrice = estatePrice;
	}
	
}
