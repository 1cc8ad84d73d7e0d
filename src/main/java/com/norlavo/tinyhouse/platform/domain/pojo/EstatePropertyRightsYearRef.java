/*
 * Links one estate to one property rights year entry by holding the two ids as nullable Integers,
 * read and replaced through plain accessors. toString prints both, and a fixed serialVersionUID
 * keeps serialized instances compatible while the fields stay unchanged.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 
 * 楼盘产权年限
 *
 */
public class EstatePropertyRightsYearRef implements Serializable {
	
	private static final long serialVersionUID = -8166803978702162040L;
	
	/**
	 * 产权年限ID
	 */
	private Integer propertyRightsYearId;
	/**
	 * 楼盘ID
	 */
	private Integer estateId;
	
	public Integer getPropertyRightsYearId() {
		return propertyRightsYearId;
	}
	
	public void setPropertyRightsYearId(Integer propertyRightsYearId) {
		this.propertyRightsYearId = propertyRightsYearId;
	}
	
	public Integer getEstateId() {
		return estateId;
	}
	
	public void setEstateId(Integer estateId) {
		this.estateId = estateId;
	}
	
	@Override
	public String toString() {
		return "EstatePropertyRightsYearRef {propertyRightsYearId=" + propertyRightsYearId + ", estateId=" + estateId + "}";
	}
	
}
