/*
 * Codes land use as residential, commercial or mixed use, with a code-to-name lookup and
 * bean-style accessors.
 */
package com.norlavo.tinyhouse.platform.constant.estate;

/**
 * 
 * 土地使用类型
 *
 */
public enum LandUseTypeConstants {

	/**
	 * 住宅
	 */
	RESIDENCE(1, "住宅"),
	
	/**
	 * 商用
	 */
	BUSINESS(2, "商用"),
	
	/**
	 * 商住两用
	 */
	BUSINESS_RESIDENCE(3, "商住两用");
	
	public int code;
    public String name;
    
    /**
     * Linear scan; 3 maps to "商住两用", and codes outside 1 to 3 return null.
     */
    public static String convertCodeToName(int code) {
    	String name = null;
		LandUseTypeConstants [] landUseTypes = values();
    	for(LandUseTypeConstants landUseType : landUseTypes) {
    		if(landUseType.code == code) {
    			name = landUseType.name;
    		}
    	}
    	return name;
    }

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Declared after the methods, yet it still runs once per constant when the enum class loads.
	 */
	private LandUseTypeConstants(int code, String name) {
    	this.code = code;
    	this.name = name;
    }
}
