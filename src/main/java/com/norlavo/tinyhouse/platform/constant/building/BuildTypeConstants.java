package com.norlavo.tinyhouse.platform.constant.building;

/**
 * 栋座建筑类型
 */
public enum BuildTypeConstants {
    // 板楼
    SLAB(1, "板楼"),
    // 塔楼
    TOWER(2, "塔楼"),
    // 板塔结合
    SLAB_TOWER(3, "板塔结合"),
    // 别墅
    VILLA(4, "别墅"),
    // 洋房
    GARDEN_HOUSE(5, "洋房");

    public int code;
    public String name;

    private BuildTypeConstants(int code, String name) {
    	this.code = code;
    	this.name = name;
    }

    /**
     * Returns the name for a code, such as 2 giving 塔楼, or null when the code is null or no
     * constant matches.
     */
    public static String convertCodeToName(Integer code) {
    	String name = null;
    	if (code == null) {
    		return name;
    	}
    	BuildTypeConstants [] buildTypes = values();
    	for(BuildTypeConstants buildType : buildTypes) {
    		if(buildType.code == code) {
    			name = buildType.name;
    		}
    	}
    	return name;
    }

}
