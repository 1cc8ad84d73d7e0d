package com.norlavo.tinyhouse.client.bean;

import com.norlavo.tinyhouse.platform.domain.pojo.Room;

/**
 * A room and whether it is the chosen one.
 */
public class RoomC {
	private Room room;
	private boolean select;

	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
