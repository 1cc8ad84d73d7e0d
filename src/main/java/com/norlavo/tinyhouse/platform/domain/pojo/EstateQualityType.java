/*
 * Describes a quality type with its id, name, key name, sort order and system flag, plus parallel
 * string lists for carrying several types' ids, names, key names and flags at once. keyName may
 * hold several keys joined by SEPARATOR, and getKeyNames splits it on demand, so that view always
 * follows the current keyName. The list fields are plain holders that nothing here keeps in step
 * with the single fields.
 */
package com.norlavo.tinyhouse.platform.domain.pojo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 楼盘品质类型
 * 
 */
public class EstateQualityType implements Serializable {
	
	/**
	 * Used as a String.split pattern. A comma has no special meaning in a regex, so it matches
	 * literally.
	 */
	public final static String SEPARATOR = ",";
	/**
	 * 质量类型ID
	 */
	private Integer qualityTypeId;
	/**
	 * 质量类型名称
	 */
	private String qualityTypeName;
    /**
     * 质量类型名key
     */
	private String keyName;
	/**
	 * 多个key英文逗号分隔
	 */
	private String keyNames;
	/**
	 * 品质类型排序
	 */
	private Integer sort;
    /**
     * 是否是系统
     */
	private Integer isSystem;
	
	private List<String> qualityTypeIdList;
	private List<String> qualityTypeNameList;
	private List<String> keyNameList;
	private List<String> isSystemList;
	
	public Integer getQualityTypeId() {
		return qualityTypeId;
	}
	
	public void setQualityTypeId(Integer qualityTypeId) {
		this.qualityTypeId = qualityTypeId;
	}
	
	public String getQualityTypeName() {
		return qualityTypeName;
	}
	
	public void setQualityTypeName(String qualityTypeName) {
		this.qualityTypeName = qualityTypeName;
	}
	
	public String getKeyName() {
		return keyName;
	}
	
	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}
	
	public Integer getSort() {
		return sort;
	}
	
	public void setSort(Integer sort) {
		this.sort = sort;
	}
	
	public Integer getIsSystem() {
		return isSystem;
	}
	
	public void setIsSystem(Integer isSystem) {
		this.isSystem = isSystem;
	}
	
	public List<String> getQualityTypeIdList() {
		return qualityTypeIdList;
	}
	
	public void setQualityTypeIdList(List<String> qualityTypeIdList) {
		this.qualityTypeIdList = qualityTypeIdList;
	}
	
	public List<String> getQualityTypeNameList() {
		return qualityTypeNameList;
	}
	
	public void setQualityTypeNameList(List<String> qualityTypeNameList) {
		this.qualityTypeNameList = qualityTypeNameList;
	}
	
	public List<String> getKeyNameList() {
		return keyNameList;
	}
	
	public void setKeyNameList(List<String> keyNameList) {
		this.keyNameList = keyNameList;
	}
	
	public List<String> getKeyNames() {
		// Splits on every comma: "a,b" gives [a, b], an empty keyName gives one empty string, and
		// trailing empty parts are dropped, so "a," gives [a]. Arrays.asList returns a fixed-size
		// list, so add or remove on it throws UnsupportedOperationException.
		if (keyName == null) {
			return null;
		}
		return Arrays.asList(keyName.split(SEPARATOR));
	}
	
	// keyNames 由 keyName 拆分得出，不单独保存
	public void setKeyNames(String keyNames) {
		
	}
	
	public List<String> getIsSystemList() {
		return isSystemList;
	}
	
	public void setIsSystemList(List<String> isSystemList) {
		this.isSystemList = isSystemList;
	}
	
	@Override
	public String toString() {
		// Leaves out keyNames, which is derived from keyName anyway.
		return "EstateQualityType {qualityTypeId=" + qualityTypeId + ", qualityTypeName=" + qualityTypeName + ", keyName=" + keyName + ", sort=" + sort + ", isSystem="
				+ isSystem + ", qualityTypeIdList=" + qualityTypeIdList + ", qualityTypeNameList=" + qualityTypeNameList + ", keyNameList=" + keyNameList + ", isSystemList="
				+ isSystemList + "}";
	}
	
}
