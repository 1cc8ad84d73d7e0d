package com.norlavo.tinyhouse.client.bean;

/**
 * The header row of an estate's group in the house-layout compare list.
 */
public class HouseHeaderInfo {
	private Integer esateId;
	private String esateName;

	public Integer getEsateId() {
		return esateId;
	}

	public void setEsateId(Integer esateId) {
		this.esateId = esateId;
	}

	public String getEsateName() {
		return esateName;
	}

	public void setEsateName(String esateName) {
		this.esateName = esateName;
	}
}
