/*
 * Serializable bean for one room of a layout: the room's own id, the id of its room type, a
 * display name and the list of feature values that describe it.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 居室
 */
public class Room implements Serializable {

	private static final long serialVersionUID = 4590918294016240934L;

	/**
	 * 居室id
	 */
	private Integer roomId;
	/**
	 * 居室类型id
	 */
	private Integer roomTypeId;
	/**
	 * 居室名称
	 */
	private String roomName;
	/**
	 * 居室特征值列表
	 */
	private List<RoomTypeFeatureValue> roomTypeFeatureValueList;

	public Integer getRoomId() {
		return roomId;
	}

	public void setRoomId(Integer roomId) {
		this.roomId = roomId;
	}

	public Integer getRoomTypeId() {
		return roomTypeId;
	}

	public void setRoomTypeId(Integer roomTypeId) {
		this.roomTypeId = roomTypeId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	/**
	 * Returns the held list itself, not a copy, and null until setRoomTypeFeatureValueList is
	 * called.
	 */
	public List<RoomTypeFeatureValue> getRoomTypeFeatureValueList() {
		return roomTypeFeatureValueList;
	}

	public void setRoomTypeFeatureValueList(List<RoomTypeFeatureValue> roomTypeFeatureValueList) {
		this.roomTypeFeatureValueList = roomTypeFeatureValueList;
	}

}
