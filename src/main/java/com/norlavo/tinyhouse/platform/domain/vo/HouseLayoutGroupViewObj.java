/*
 * Serializable view object grouping the house layouts that share one room count; toString prints
 * both fields for logging.
 */
package com.norlavo.tinyhouse.platform.domain.vo;

import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;

import java.io.Serializable;
import java.util.List;

public class HouseLayoutGroupViewObj implements Serializable{
	private static final long serialVersionUID = -7951957381008032226L;

	//房间数
	private Integer room;
	/**
	 * 房型分组
	 */
	private List<HouseLayout> houseLayoutList;
	public Integer getRoom() {
		return room;
	}
	public void setRoom(Integer room) {
		this.room = room;
	}
	
	public List<HouseLayout> getHouseLayoutList() {
		return houseLayoutList;
	}
	public void setHouseLayoutList(List<HouseLayout> houseLayoutList) {
		this.houseLayoutList = houseLayoutList;
	}
	/**
	 * The list is printed through its own toString, so each HouseLayout appears as its own
	 * toString renders it.
	 */
	@Override
	public String toString() {
		return "HouseLayoutGroupViewObj{" +
				"room=" + room +
				", houseLayoutList=" + houseLayoutList +
				'}';
	}
}
