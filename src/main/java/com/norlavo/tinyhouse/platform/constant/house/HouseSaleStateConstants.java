/*
 * Pairs each house sale state with a numeric code from 1 to 3 and a display name; callers read the
 * public fields directly.
 */
package com.norlavo.tinyhouse.platform.constant.house;

/**
 * 户型售卖状态
 */
public enum HouseSaleStateConstants {
    //待售
    FOR_SALE(1, "待售"),
    //未售
    ON_SALE(2, "未售"),
    //已售
    SOLD_OUT(3, "已售");
    
    public int code;
    public String name;
    
    private HouseSaleStateConstants(int code, String name) {
    	this.code = code;
    	this.name = name;
    }
}
