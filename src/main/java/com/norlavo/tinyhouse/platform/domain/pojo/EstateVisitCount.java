/*
 * Records a single visit to an estate: the visitor's id, the MAC and IP strings, the estate id and
 * the time of the visit. Accessors pass values straight through, and toString prints all six
 * fields.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Date;

public class EstateVisitCount implements Serializable {
	private Integer estateVisitId;
	/**
	 * An Integer visitor id, kept apart from the MAC and IP strings that identify the visiting
	 * device.
	 */
	private Integer estateVisitor;
	private String estateVisitorMac;
	private Integer estateId;
	private String estateVisitIP;
	private Date estateVisitTime;
	
	public Integer getEstateVisitId() {
		return estateVisitId;
	}
	public void setEstateVisitId(Integer estateVisitId) {
		this.estateVisitId = estateVisitId;
	}
	public String getEstateVisitorMac() {
		return estateVisitorMac;
	}
	public void setEstateVisitorMac(String estateVisitorMac) {
		this.estateVisitorMac = estateVisitorMac;
	}
	public Integer getEstateVisitor() {
		return estateVisitor;
	}
	public void setEstateVisitor(Integer estateVisitor) {
		this.estateVisitor = estateVisitor;
	}
	public Integer getEstateId() {
		return estateId;
	}
	public void setEstateId(Integer estateId) {
		this.estateId = estateId;
	}
	public String getEstateVisitIP() {
		return estateVisitIP;
	}
	public void setEstateVisitIP(String estateVisitIP) {
		this.estateVisitIP = estateVisitIP;
	}
	/**
	 * The getter returns the stored Date object itself, so a caller who changes it also changes
	 * this visit's time.
	 */
	public Date getEstateVisitTime() {
		return estateVisitTime;
	}
	public void setEstateVisitTime(Date estateVisitTime) {
		this.estateVisitTime = estateVisitTime;
	}
	@Override
	public String toString() {
		return "EstateVisitCount {estateVisitId=" + estateVisitId
				+ ", estateVisitorMac=" + estateVisitorMac + ", estateVisitor="
				+ estateVisitor + ", estateId=" + estateId
				+ ", estateVisitIP=" + estateVisitIP + ", estateVisitTime="
				+ estateVisitTime + "}";
	}
	
}
