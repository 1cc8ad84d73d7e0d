/*
 * Joins an estate to a quality type and carries what a page needs about that pairing: the type's
 * name, its EstateQualityType object, a description, the list of EstateQualityDetail rows and a
 * |-joined string of image URLs. Only estateQualityImgsUrlList computes anything, by splitting
 * that string into a list. Every other member just stores or returns a field, and nothing here
 * checks that the details or the type object match qualityTypeId.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 楼盘品质明细<br>
 * 
 */
public class EstateQualityTypeRef implements Serializable {
	
	private static final long serialVersionUID = 1244889258703834787L;
	/**
	 * 楼盘品质明细关联ID
	 */
	private Integer estateQualityTypeRefId;
	/**
	 * 楼盘Id
	 */
	private Integer estateId;
	/**
	 * 品质类型Id
	 */
	private Integer qualityTypeId;
	
	/**
	 * 品质描述<br>
	 */
	private String estateQualityTypeDesc;
	
	private String qualityTypeName;
	private List<EstateQualityDetail> estateQualityDetailList;
	/**
	 * 楼盘品质类型对象<br>
	 */
	private EstateQualityType estateQualityType;
	
	/**
	 * 以 | 拼接的图片URL<br>
	 */
	private String estateQualityImgsUrl;
	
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
	
	public Integer getQualityTypeId() {
		return qualityTypeId;
	}
	
	public void setQualityTypeId(Integer qualityTypeId) {
		this.qualityTypeId = qualityTypeId;
	}
	
	public String getEstateQualityTypeDesc() {
		return estateQualityTypeDesc;
	}
	
	public void setEstateQualityTypeDesc(String estateQualityTypeDesc) {
		this.estateQualityTypeDesc = estateQualityTypeDesc;
	}
	
	public String getQualityTypeName() {
		return qualityTypeName;
	}
	
	public void setQualityTypeName(String qualityTypeName) {
		this.qualityTypeName = qualityTypeName;
	}
	
	public List<EstateQualityDetail> getEstateQualityDetailList() {
		return estateQualityDetailList;
	}
	
	public void setEstateQualityDetailList(List<EstateQualityDetail> estateQualityDetailList) {
		this.estateQualityDetailList = estateQualityDetailList;
	}
	
	public EstateQualityType getEstateQualityType() {
		return estateQualityType;
	}
	
	public void setEstateQualityType(EstateQualityType estateQualityType) {
		this.estateQualityType = estateQualityType;
	}
	
	public String getEstateQualityImgsUrl() {
		return estateQualityImgsUrl;
	}
	
	public void setEstateQualityImgsUrl(String estateQualityImgsUrl) {
		this.estateQualityImgsUrl = estateQualityImgsUrl;
	}
	
	public List<String> estateQualityImgsUrlList() {
		// Null or empty input gives null rather than an empty list. The pipe is escaped because
		// split takes a regex, in which a bare | would match the empty string and split between
		// every character. "a.jpg|b.jpg" gives [a.jpg, b.jpg]; "a||b" keeps an empty middle entry;
		// trailing empty parts are dropped, so "a|" gives [a]. The result is a fixed-size list.
		if (estateQualityImgsUrl != null && estateQualityImgsUrl.length() > 0) {
			List<String> list = new ArrayList<String>();
			return Arrays.asList(estateQualityImgsUrl.split("\\|"));
		}
		return null;
	}
	
	@Override
	public String toString() {
		// Leaves out estateQualityType and estateQualityImgsUrl. The detail list prints through
		// each EstateQualityDetail's own toString.
		return "EstateQualityTypeRef {estateQualityTypeRefId=" + estateQualityTypeRefId + ", estateId=" + estateId + ", qualityTypeId=" + qualityTypeId
				+ ", estateQualityTypeDesc=" + estateQualityTypeDesc + ", qualityTypeName=" + qualityTypeName + ", estateQualityDetailList=" + estateQualityDetailList + "}";
	}
	
}
