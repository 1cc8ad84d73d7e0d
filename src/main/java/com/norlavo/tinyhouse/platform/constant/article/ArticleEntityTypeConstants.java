/*
 * Maps article entity kinds to numeric codes and display names, with a lookup from a code back to
 * its name.
 */
package com.norlavo.tinyhouse.platform.constant.article;

/**
 * 文章实体类型常量
 */
public enum ArticleEntityTypeConstants {
    
    //楼盘
    ESTATE(1, "楼盘"),
    //户型
    HOUSE_LAYOUT(2, "户型");
    
    public int code;
    public String name;
    
    private ArticleEntityTypeConstants(int code, String name) {
    	this.code = code;
    	this.name = name;
    }
    
    /**
     * Scans every constant without stopping early, so a later match would win; for example 2
     * returns "户型", while 0 or 3 returns null.
     */
    public static String convertCodeToName(int code) {
    	String name = null;
    	ArticleEntityTypeConstants [] articleEntityTypes = values();
    	for(ArticleEntityTypeConstants articleEntityType : articleEntityTypes) {
    		if(articleEntityType.code == code) {
    			name = articleEntityType.name;
    		}
    	}
    	return name;
    }

}
