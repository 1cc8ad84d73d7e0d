/*
 * Codes house layout product types 1 to 5 with display names and maps a code back to its name.
 */
package com.norlavo.tinyhouse.platform.constant.houselayout;

/**
 * 产品类型
 */
public enum ProductTypeConstants {
    // 住宅
    COMMON(1, "住宅"),
    // 经适房
    ECONOMIC(2, "经适房"),
    // 自住房
    FORM(3, "自住房"),
    // 别墅
    VILLA(4, "别墅"),
    // 公寓
    APARTMENT(5, "公寓");

    public int code;
    public String name;
    
    /**
     * Scans all constants; 2 returns "经适房", and a code outside 1 to 5 returns null.
     */
    public static String convertCodeToName(int code) {
    	String name = null;
    	ProductTypeConstants [] productTypes = values();
    	for(ProductTypeConstants productType : productTypes) {
    		if(productType.code == code) {
    			name = productType.name;
    		}
    	}
    	return name;
    }

    private ProductTypeConstants(int code,String name) {
        this.code = code;
        this.name = name;
    }

}
