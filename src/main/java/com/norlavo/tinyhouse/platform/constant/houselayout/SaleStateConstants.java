/*
 * Codes house layout sale states 1 to 3 with display names and a code-to-name lookup.
 */
package com.norlavo.tinyhouse.platform.constant.houselayout;

/**
 * 售卖状态
 */
public enum SaleStateConstants {
    // 待售
    WAIT_SALE(1,"待售"),
    // 销售中
    IN_SALE(2,"销售中"),
    // 售罄
    OVER_SALE(3,"售罄");

    public int code;
    public String name;
    
    /**
     * Linear scan; 3 returns "售罄", and any unmatched code returns null.
     */
    public static String convertCodeToName(int code) {
    	String name = null;
    	SaleStateConstants [] saleStateTypes = values();
    	for(SaleStateConstants saleStateType : saleStateTypes) {
    		if(saleStateType.code == code) {
    			name = saleStateType.name;
    		}
    	}
    	return name;
    }
    
    private SaleStateConstants(int code,String name) {
        this.code = code;
        this.name = name;
    }

}
