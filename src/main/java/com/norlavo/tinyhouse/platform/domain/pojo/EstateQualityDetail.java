/*
 * Holds one key-value line of detail about an estate's quality, tied to a quality type ref id and
 * an estate id. The key and value are free strings with no checks. Nothing in the bean links it to
 * a ref object or verifies that both ids belong to the same estate; all fields are plain nullable
 * accessors.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;

/**
 * 楼盘品质明细<br>
 * 
 */
public class EstateQualityDetail implements Serializable {
	
	private static final long serialVersionUID = -580223008948814150L;
	
	/**
	 * 楼盘品质明细id
	 */
	private Integer estateQualityDetailId;
	/**
	 * 楼盘品质关联id
	 */
	private Integer estateQualityTypeRefId;
    /**
     * 楼盘id
     */
	private Integer estateId;
    /**
     * 楼盘品质明细描述
     */
	private String detailKey;
    /**
     * 楼盘品质明细值
     */
	private String detailValue;
	
	public Integer getEstateQualityDetailId() {
		return estateQualityDetailId;
	}
	
	public void setEstateQualityDetailId(Integer estateQualityDetailId) {
		this.estateQualityDetailId = estateQualityDetailId;
	}
	
	public Integer getEstateQualityTypeRefId() {
		return estateQualityTypeRefId;
	}
	
	public void setEstateQualityTypeRefId(Integer estateQualityTypeRefId) {
		this.estateQualityTypeRefId = estateQualityTypeRefId;
	}
	
	public Integer getEstateId() {
		return estateId;
	}
	
	public void setEstateId(Integer estateId) {
		this.estateId = estateId;
	}
	
	public String getDetailKey() {
		return detailKey;
	}
	
	public void setDetailKey(String detailKey) {
		this.detailKey = detailKey;
	}
	
	public String getDetailValue() {
		return detailValue;
	}
	
	public void setDetailValue(String detailValue) {
		this.detailValue = detailValue;
	}
	
	@Override
	public String toString() {
		// Prints all five fields. Key and value appear raw, so commas or braces inside them are
		// not escaped.
		return "EstateQualityDetail {estateQualityDetailId=" + estateQualityDetailId + ", estateQualityTypeRefId=" + estateQualityTypeRefId + ", estateId=" + estateId
				+ ", detailKey=" + detailKey + ", detailValue=" + detailValue + "}";
	}
}
