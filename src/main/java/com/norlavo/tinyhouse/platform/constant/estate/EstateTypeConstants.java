/*
 * Codes estates as new (1) or second-hand (2) and maps a code back to its display name.
 */
package com.norlavo.tinyhouse.platform.constant.estate;

/**
 * 楼盘类型
 */
public enum EstateTypeConstants {
    // 新房
    NEW_ESTATE(1, "新房"),
    // 二手房
    OLD_ESTATE(2, "二手房");
    
    public int code;
    public String name;
    
    private EstateTypeConstants(int code, String name) {
    	this.code = code;
    	this.name = name;
    }
    
    /**
     * Returns the name of the constant whose code matches, e.g. 2 gives "二手房"; an unmatched code
     * leaves the result null.
     */
    public static String convertCodeToName(int code) {
    	String name = null;
    	EstateTypeConstants [] estateTypes = values();
    	for(EstateTypeConstants housingType : estateTypes) {
    		if(housingType.code == code) {
    			name = housingType.name;
    		}
    	}
    	return name;
    }

}
