/*
 * Lists orientation types and sorts them into four static groups: transparent, double-toward,
 * sunny-side and other. Each group is held both as a code-keyed map and as a comma-separated
 * string of its codes, and both are filled once in the static block when the class loads. Single
 * directions use codes 1 to 4, and each combined code writes those digits in the order of its
 * display name, e.g. 东南 is 13.
 */
package com.norlavo.tinyhouse.platform.constant.houselayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 朝向类型
 */
public enum OrientationTypeConstants {
    // 纯东
    EAST(1, "纯东"),
    // 东西
    EAST_WEST(12, "东西"),
    // 东南
    EAST_SOUTH(13, "东南"),
    // 东北
    EAST_NORTH(14, "东北"),
    // 东南西
    EAST_SOUTH_NORTH(132, "东南西"),
    // 东北西
    EAST_NORTH_WEST(142, "东北西"),
    // 纯西
    WEST(2, "纯西"),
    // 西南
    WEST_SOUTH(23, "西南"),
    // 西北
    WEST_NORTH(24, "西北"),
    // 纯南
    SOUTH(3, "纯南"),
    // 南北
    SOUTH_NORTH(34, "南北"),
    // 南东北
    SOUTH_EAST_NORTH(314, "南东北"),
    // 南西北
    SOUTH_WEST_NORTH(324, "南西北"),
    // 纯北
    NORTH(4, "纯北");
    
    /**
     * The key used in every group map and the value written into the code strings.
     */
    public int code;
    public String name;
    
    /**
     * 通透朝向类型
     */
    public static final Map<Integer, OrientationTypeConstants> transparentOrientationMap = new HashMap<Integer, OrientationTypeConstants>();
    
    /**
     * 通透朝向类型code串
     */
    public static String transparentOrientationCodes;
    
    /**
     * 双向朝向类型
     */
    public static final Map<Integer, OrientationTypeConstants> doubleTowardOrientationMap = new HashMap<Integer, OrientationTypeConstants>();
    
    /**
     * 双向朝向类型code串
     */
    public static String doubleTowardOrientationCodes;
    
    /**
     * 阳面朝向map
     */
    public static final Map<Integer, OrientationTypeConstants> sunnySideOrientationMap = new HashMap<Integer, OrientationTypeConstants>();
    
    /**
     * 阳面朝向类型code串
     */
    public static String sunnySideOrientationCodes;
    
    /**
     * 其它朝向类型
     */
    public static final Map<Integer, OrientationTypeConstants> otherOrientationMap = new HashMap<Integer, OrientationTypeConstants>();
    
    /**
     * 其它朝向类型code串
     */
    public static String otherOrientationCodes;
    
    // 设置朝向map
    static {
    	// Enum constants are created before this block runs and the maps are initialized above it,
    	// so getCode and put both see ready objects. Keys are the codes, so a duplicate code would
    	// overwrite an entry.
    	transparentOrientationMap.put(OrientationTypeConstants.SOUTH_NORTH.getCode(), OrientationTypeConstants.SOUTH_NORTH);
    	transparentOrientationMap.put(OrientationTypeConstants.EAST_WEST.getCode(), OrientationTypeConstants.EAST_WEST);
    	transparentOrientationMap.put(OrientationTypeConstants.SOUTH_EAST_NORTH.getCode(), OrientationTypeConstants.SOUTH_EAST_NORTH);
    	transparentOrientationMap.put(OrientationTypeConstants.SOUTH_WEST_NORTH.getCode(), OrientationTypeConstants.SOUTH_WEST_NORTH);
    	transparentOrientationMap.put(OrientationTypeConstants.EAST_SOUTH_NORTH.getCode(), OrientationTypeConstants.EAST_SOUTH_NORTH);
    	transparentOrientationMap.put(OrientationTypeConstants.EAST_NORTH_WEST.getCode(), OrientationTypeConstants.EAST_NORTH_WEST);
    	
    	// keySet().toString() gives text such as "[34, 12, ...]"; stripping brackets and spaces
    	// leaves "34,12,...". The order follows HashMap iteration, not the put order above, so
    	// consumers must not rely on it.
    	transparentOrientationCodes = removeSpecialCharacters(transparentOrientationMap.keySet().toString());
    	
    	doubleTowardOrientationMap.put(OrientationTypeConstants.EAST_SOUTH.getCode(), OrientationTypeConstants.EAST_SOUTH);
    	doubleTowardOrientationMap.put(OrientationTypeConstants.EAST_NORTH.getCode(), OrientationTypeConstants.EAST_NORTH);
    	doubleTowardOrientationMap.put(OrientationTypeConstants.WEST_SOUTH.getCode(), OrientationTypeConstants.WEST_SOUTH);
    	doubleTowardOrientationMap.put(OrientationTypeConstants.WEST_NORTH.getCode(), OrientationTypeConstants.WEST_NORTH);
    	
    	doubleTowardOrientationCodes = removeSpecialCharacters(doubleTowardOrientationMap.keySet().toString());
    	
    	// The sunny-side group holds only SOUTH, so its code string becomes "3".
    	sunnySideOrientationMap.put(OrientationTypeConstants.SOUTH.getCode(), OrientationTypeConstants.SOUTH);
    	
    	sunnySideOrientationCodes = removeSpecialCharacters(sunnySideOrientationMap.keySet().toString());
    	
    	// The remaining single directions; with these, each of the fourteen constants falls in
    	// exactly one group (6 transparent, 4 double-toward, 1 sunny-side, 3 other).
    	otherOrientationMap.put(OrientationTypeConstants.EAST.getCode(), OrientationTypeConstants.EAST);
    	otherOrientationMap.put(OrientationTypeConstants.WEST.getCode(), OrientationTypeConstants.WEST);
    	otherOrientationMap.put(OrientationTypeConstants.NORTH.getCode(), OrientationTypeConstants.NORTH);
    	
    	otherOrientationCodes = removeSpecialCharacters(otherOrientationMap.keySet().toString());
    }
    
    
    private OrientationTypeConstants(int code, String name) {
    	this.code = code;
    	this.name = name;
    }
    
    /**
     * Linear scan; 34 returns "南北", while an unknown code such as 5 returns null.
     */
    public static String convertCodeToName(int code) {
    	String name = null;
    	OrientationTypeConstants [] orientationTypes = values();
    	for(OrientationTypeConstants orientationType : orientationTypes) {
    		if(orientationType.code == code) {
    			name = orientationType.name;
    		}
    	}
    	return name;
    }
    
    /**
     * Removes every "[", "]" and space, not just the outer brackets, and hands back a null input
     * as null. Example: "[1, 2, 4]" becomes "1,2,4".
     */
    private static String removeSpecialCharacters(String strings) {
    	if (null != strings) {
			strings = strings.replace("[", "");
			strings = strings.replace("]", "");
    		strings = strings.replace(" ", "");
		}
		return strings;
    }

	/**
	 * Used by the static block to key the group maps.
	 */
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
}
