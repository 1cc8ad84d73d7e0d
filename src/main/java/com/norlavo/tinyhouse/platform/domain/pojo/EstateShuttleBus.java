/*
 * Links an estate to a shuttle bus and records where and when that bus picks up: a location text,
 * a coordinate pair and a departure time. It is a plain bean whose accessors store and return
 * values unchanged, and toString prints every field.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

public class EstateShuttleBus implements Serializable {
	private static final long serialVersionUID = 2800534290369039058L;
	/**
	 * Id of this estate-to-bus record itself, separate from estateId and shuttleBusId, which point
	 * at the two linked entities.
	 */
	private Integer estateShuttleBusId;
	private Integer estateId;
	private Integer shuttleBusId;
	private String shuttleBusLocation;
	/**
	 * Coordinates are Double objects, so a missing position stays null rather than becoming zero.
	 */
	private Double shuttleBusLongitude;
	private Double shuttleBusLatitude;
	/**
	 * The departure time is free text; nothing here parses it or checks its format.
	 */
	private String shuttleBusDepartureTime;
	public Integer getEstateShuttleBusId() {
		return estateShuttleBusId;
	}
	public void setEstateShuttleBusId(Integer estateShuttleBusId) {
		this.estateShuttleBusId = estateShuttleBusId;
	}
	public Integer getEstateId() {
		return estateId;
	}
	public void setEstateId(Integer estateId) {
		this.estateId = estateId;
	}
	public Integer getShuttleBusId() {
		return shuttleBusId;
	}
	public void setShuttleBusId(Integer shuttleBusId) {
		this.shuttleBusId = shuttleBusId;
	}
	public String getShuttleBusLocation() {
		return shuttleBusLocation;
	}
	public void setShuttleBusLocation(String shuttleBusLocation) {
		this.shuttleBusLocation = shuttleBusLocation;
	}
	public Double getShuttleBusLongitude() {
		return shuttleBusLongitude;
	}
	public void setShuttleBusLongitude(Double shuttleBusLongitude) {
		this.shuttleBusLongitude = shuttleBusLongitude;
	}
	public Double getShuttleBusLatitude() {
		return shuttleBusLatitude;
	}
	public void setShuttleBusLatitude(Double shuttleBusLatitude) {
		this.shuttleBusLatitude = shuttleBusLatitude;
	}
	public String getShuttleBusDepartureTime() {
		return shuttleBusDepartureTime;
	}
	public void setShuttleBusDepartureTime(String shuttleBusDepartureTime) {

		this.shuttleBusDepartureTime = shuttleBusDepartureTime;
	}
	@Override
	public String toString() {
		return "EstateShuttleBus {estateShuttleBusId=" + estateShuttleBusId
				+ ", estateId=" + estateId + ", shuttleBusId=" + shuttleBusId
				+ ", shuttleBusLocation=" + shuttleBusLocation
				+ ", shuttleBusLongitude=" + shuttleBusLongitude
				+ ", shuttleBusLatitude=" + shuttleBusLatitude
				+ ", shuttleBusDepartureTime=" + shuttleBusDepartureTime + "}";
	}
	
}
