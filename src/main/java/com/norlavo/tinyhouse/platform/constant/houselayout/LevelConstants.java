/*
 * Grades quality from 1 (优) to 4 (差), each with a display name, with a code-to-name lookup and
 * accessors.
 */
package com.norlavo.tinyhouse.platform.constant.houselayout;

/**
 * 质量类型
 */
public enum LevelConstants {
    // 优
    GREAT(1,"优"),
    // 良
    GOOD(2,"良"),
    // 中
    AVERAGE(3,"中"),
    // 差
    BAD(4,"差");

    public int code;
    public String name;
    
    /**
     * Linear scan; 4 returns "差", and 0 or any code above 4 returns null.
     */
    public static String convertCodeToName(int code) {
    	String name = null;
    	LevelConstants [] levelTypes = values();
    	for(LevelConstants levelType : levelTypes) {
    		if(levelType.code == code) {
    			name = levelType.name;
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

	private LevelConstants(int code, String name) {
        this.code = code;
        this.name = name;
    }

}
