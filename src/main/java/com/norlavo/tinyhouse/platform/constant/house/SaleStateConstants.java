/*
 * Codes sale states as 1 for pending, 2 for on sale and 3 for sold out, each with a display name.
 */
package com.norlavo.tinyhouse.platform.constant.house;

/**
 * 售卖状态
 */
public enum SaleStateConstants {
    //待售
    FOR_SALE(1, "待售"),
    //在售
    ON_SALE(2, "在售"),
    //售罄
    SOLD_OUT(3, "售罄");
    
    public int code;
    public String name;
    
    private SaleStateConstants(int code, String name) {
    	this.code = code;
    	this.name = name;
    }
}
