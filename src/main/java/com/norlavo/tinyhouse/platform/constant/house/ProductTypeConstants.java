/*
 * Codes five product types from 1 to 5 with display names; the houselayout enum of the same name
 * uses the same codes under different constant names.
 */
package com.norlavo.tinyhouse.platform.constant.house;

/**
 * 产品类型
 */
public enum ProductTypeConstants {
    //住宅
    RESIDENCE(1, "住宅"),
    //经济适用房
    AFFORDABLE_HOUSING(2, "经济适用房"),
    //自住房
    PRINCIPAL_RESIDENCE(3, "自住房"),
    //别墅
    VILLA(4, "别墅"),
    //公寓
    APARTMENT(5, "公寓");
    
    public int code;
    public String name;
    
    private ProductTypeConstants(int code, String name) {
    	this.code = code;
    	this.name = name;
    }
}
