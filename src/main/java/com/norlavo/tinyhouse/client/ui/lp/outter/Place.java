package com.norlavo.tinyhouse.client.ui.lp.outter;

import com.amap.api.maps2d.model.Marker;

import java.io.Serializable;

/**
 * A place found around an estate: name, distance text, optional detail page, position, and the
 * map marker drawn for it (not serialized).
 */
public class Place implements Serializable {

	private static final long serialVersionUID = 1L;

	private String placeShortName;
	/**
	 * Distance from the estate as text, e.g. "1234米".
	 */
	private String placeDesc;
	private String placeDetailUrl;
	private double placeLatitude;
	private double placeLongitude;
	private transient Marker marker;

	public String getPlaceShortName() {
		return placeShortName;
	}

	public void setPlaceShortName(String placeShortName) {
		this.placeShortName = placeShortName;
	}

	public String getPlaceDesc() {
		return placeDesc;
	}

	public void setPlaceDesc(String placeDesc) {
		this.placeDesc = placeDesc;
	}

	public String getPlaceDetailUrl() {
		return placeDetailUrl;
	}

	public void setPlaceDetailUrl(String placeDetailUrl) {
		this.placeDetailUrl = placeDetailUrl;
	}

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

	public Marker getMarker() {
		return marker;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}
}
