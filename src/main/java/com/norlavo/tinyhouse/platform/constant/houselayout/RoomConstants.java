/*
 * Codes bedroom counts from 0 (开间) to 5, with a code-to-name lookup.
 */
package com.norlavo.tinyhouse.platform.constant.houselayout;

/**
 * 房间个数
 */
public enum RoomConstants {
    // 开间
    OPEN(0,"开间"),
    // 一居
    ONE_BEDROOM(1,"一居"),
    // 二居
    TWO_BEDROOM(2,"二居"),
    // 三居
    THREE_BEDROOM(3,"三居"),
    // 四居
    FOUR_BEDROOM(4,"四居"),
    // 五居
    FIVE_BEDROOM(5,"五居");

    public int code;
    public String name;
    
    /**
     * 0 is a real code here, so convertCodeToName(0) returns "开间", not null; codes below 0 or
     * above 5 return null.
     */
    public static String convertCodeToName(int code) {
    	String name = null;
    	RoomConstants [] roomTypes = values();
    	for(RoomConstants roomType : roomTypes) {
    		if(roomType.code == code) {
    			name = roomType.name;
    		}
    	}
    	return name;
    }

    private RoomConstants(int code,String name) {
        this.code = code;
        this.name = name;
    }

}
