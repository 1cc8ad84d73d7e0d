package com.norlavo.tinyhouse.platform.constant.estate;

/**
 * 工程进度
 */
public enum ProjectProgressTypeConstants {
    // 未开工
    NOT_STARTED(1, "未开工"),
    // 基础施工
    FOUNDATION(2, "基础施工"),
    // 主体施工
    MAIN_STRUCTURE(3, "主体施工"),
    // 主体封顶
    TOPPED_OUT(4, "主体封顶"),
    // 竣工验收
    COMPLETED(5, "竣工验收"),
    // 交房
    DELIVERED(6, "交房");

    public int code;
    public String name;

    private ProjectProgressTypeConstants(int code, String name) {
    	this.code = code;
    	this.name = name;
    }

    /**
     * Returns the name for a code, such as 4 giving 主体封顶, or null when the code is null or no
     * constant matches.
     */
    public static String convertCodeToName(Integer code) {
    	String name = null;
    	if (code == null) {
    		return name;
    	}
    	ProjectProgressTypeConstants [] progressTypes = values();
    	for(ProjectProgressTypeConstants progressType : progressTypes) {
    		if(progressType.code == code) {
    			name = progressType.name;
    		}
    	}
    	return name;
    }

}
