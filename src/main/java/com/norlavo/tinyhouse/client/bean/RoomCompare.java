package com.norlavo.tinyhouse.client.bean;

import com.norlavo.tinyhouse.platform.domain.pojo.RoomTypeFeatureValue;

/**
 * One compared feature: the value of the first layout's room and that of the second.
 */
public class RoomCompare {
	private RoomTypeFeatureValue roomTypeFeatureValue;
	private RoomTypeFeatureValue comRoomTypeFeatureValue;

	public RoomTypeFeatureValue getRoomTypeFeatureValue() {
		return roomTypeFeatureValue;
	}

	public void setRoomTypeFeatureValue(RoomTypeFeatureValue roomTypeFeatureValue) {
		this.roomTypeFeatureValue = roomTypeFeatureValue;
	}

	public RoomTypeFeatureValue getComRoomTypeFeatureValue() {
		return comRoomTypeFeatureValue;
	}

	public void setComRoomTypeFeatureValue(RoomTypeFeatureValue comRoomTypeFeatureValue) {
		this.comRoomTypeFeatureValue = comRoomTypeFeatureValue;
	}
}
