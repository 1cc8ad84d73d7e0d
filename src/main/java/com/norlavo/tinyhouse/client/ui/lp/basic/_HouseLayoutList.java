/*
 * Pairs an integer room value with its house layouts, ordered by that value ascending.
 */
package com.norlavo.tinyhouse.client.ui.lp.basic;

import com.norlavo.tinyhouse.platform.domain.pojo.HouseLayout;

import java.util.List;

public class _HouseLayoutList implements Comparable<_HouseLayoutList> {
	/**
	 * 整数化的户型描述
	 */
	public Integer room;
	/**
	 * 户型信息
	 */
	public List<HouseLayout> houseLayoutList;

	@Override
	public int compareTo(_HouseLayoutList another) {
		// Both room values must be non-null, or the Integer comparison throws
		// NullPointerException.
		return room.compareTo(another.room);
	}

}
