/*
 * Maps property right terms to codes 1 to 3; the code is a sequence number, so YEAR_70 is stored
 * as 3, not 70.
 */
package com.norlavo.tinyhouse.platform.constant.house;

/**
 * 物业的产权年限
 */
public enum PropertyYearConstants {
    //40年
    YEAR_40(1, "40年"),
    //50年
    YEAR_50(2, "50年"),
    //70年
    YEAR_70(3, "70年");
    
    public int code;
    public String name;
    
    private PropertyYearConstants(int code, String name) {
    	this.code = code;
    	this.name = name;
    }
}
