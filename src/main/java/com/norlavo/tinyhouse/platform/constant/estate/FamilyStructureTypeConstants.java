/*
 * Links each family structure label to the bedroom counts that suit it, stored as a
 * comma-separated string. Both lookups match on the Chinese label, not the constant name;
 * getHouseTypeByName returns the raw string and getRoomsByName parses the same string into
 * integers.
 */
package com.norlavo.tinyhouse.platform.constant.estate;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 家庭结构类型
 *
 */
public enum FamilyStructureTypeConstants {

	/**
	 * 单身贵族：1居室、2居室
	 */
	SINGLE_NOBLE("单身贵族", "1,2"),
	
	/**
	 * 二人世界：1居室、2居室
	 */
	LOVERS_WORLD("二人世界", "1,2"),
	
	/**
	 * 三口之家：2居室、3居室
	 */
	FAMILY_OF_THREE("三口之家", "2,3"),
	
	/**
	 * 三代同堂：3居室、4居室
	 */
	THREE_GENERATIONS("三代同堂", "3,4"),
	
	/**
	 * 隔辈天伦：2居室、3居室
	 */
	NEXT_GENERATIONS_FAMILY("隔辈天伦", "2,3"),
	
	/**
	 * 幸福黄昏：2居室
	 */
	HAPPY_DUSK("幸福黄昏", "2");
	
	public String name;
	
	/**
	 * Comma-separated bedroom counts; getRoomsByName needs each piece to be a plain integer.
	 */
	public String value;
	
	private FamilyStructureTypeConstants(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	/**
	 * StringUtils.equals compares without failing on null; a null or unknown label matches nothing
	 * and yields null. Several labels share a value, e.g. "单身贵族" and "二人世界" both give "1,2".
	 */
	public static String getHouseTypeByName(String name) {
		String houseType = null;
		for(FamilyStructureTypeConstants familyStructureType : FamilyStructureTypeConstants.values()) {
			if(StringUtils.equals(familyStructureType.name, name)) {
				houseType = familyStructureType.value;
			}
		}
		
		return houseType;
	}
	
	/**
	 * Example: "三代同堂" finds "3,4", the split gives "3" and "4", and the result is [3, 4]. An
	 * unknown label leaves houseType null, StringUtils.split then returns null, and the method
	 * returns null rather than an empty array.
	 */
	public static Integer[] getRoomsByName(String name) {
		String houseType = null;
		for(FamilyStructureTypeConstants familyStructureType : FamilyStructureTypeConstants.values()) {
			if(StringUtils.equals(familyStructureType.name, name)) {
				houseType = familyStructureType.value;
			}
		}
		
		Integer[] result = null;
		String[] houseLayoutTypes = StringUtils.split(houseType, ",");
        if (houseLayoutTypes != null && houseLayoutTypes.length > 0) {
            result = new Integer[houseLayoutTypes.length];
            int index = 0;
            for (String houseLayoutType : houseLayoutTypes) {
                // Trimmed so spaces around a comma would not break Integer.valueOf.
                result[index] = Integer.valueOf(houseLayoutType.trim());
                index++;
            }
        }
		return result;
	}
	
}
