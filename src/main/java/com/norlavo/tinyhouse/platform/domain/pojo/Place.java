/*
 * Serializable bean for a place on the map: an id, a short name and its latitude and longitude,
 * with plain getters and setters.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 地点
 */
public class Place implements Serializable {

	private static final long serialVersionUID = 6488255561890694923L;

	/**
	 * 地点id
	 */
	private Integer placeId;
	/**
	 * 地点简称
	 */
	private String placeShortName;
	/**
	 * 纬度
	 */
	private double placeLatitude;
	/**
	 * 经度
	 */
	private double placeLongitude;

	public Integer getPlaceId() {
		return placeId;
	}

	public void setPlaceId(Integer placeId) {
		this.placeId = placeId;
	}

	public String getPlaceShortName() {
		return placeShortName;
	}

	public void setPlaceShortName(String placeShortName) {
		this.placeShortName = placeShortName;
	}

	/**
	 * Latitude and longitude are primitive doubles, so unset coordinates read as 0.0, which is a
	 * real point rather than a missing value.
	 */
	public double getPlaceLatitude() {
		return placeLatitude;
	}

	public void setPlaceLatitude(double placeLatitude) {
		this.placeLatitude = placeLatitude;
	}

	public double getPlaceLongitude() {
		return placeLongitude;
	}

	public void setPlaceLongitude(double placeLongitude) {
		this.placeLongitude = placeLongitude;
	}

}
