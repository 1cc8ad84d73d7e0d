/*
 * Holds the two carport ratio bands as numeric codes with display names and turns a stored code
 * back into its name.
 */
package com.norlavo.tinyhouse.platform.constant.estate;

/**
 * 车位配比
 */
public enum CarportRateConstants {
    // 小于等于1:1
    LESS_THAN_OR_EQUAL_ONE_TO_ONE(1, "小于等于1:1"),
    // 大于1:1
    GREATER_THAN_ONE_TO_ONE(2, "大于1:1");
    
    public int code;
    public String name;
    
    private CarportRateConstants(int code, String name) {
    	this.code = code;
    	this.name = name;
    }
    
    /**
     * Linear scan over values(); 1 yields "小于等于1:1", 2 yields "大于1:1", and any other code yields
     * null, so callers must handle a missing name.
     */
    public static String convertCodeToName(int code) {
    	String name = null;
    	CarportRateConstants [] carportRateTypes = values();
    	for(CarportRateConstants carportRateType : carportRateTypes) {
    		if(carportRateType.code == code) {
    			name = carportRateType.name;
    		}
    	}
    	return name;
    }
    

}
