/*
 * Maps house layout codes 0 to 5 to Chinese display labels and offers a lookup from a numeric code
 * to its label.
 */
package com.norlavo.tinyhouse.platform.constant.houselayout;

public enum HouseLayoutTypeConstants {
    OPEN(0,"开间"),
    ONE_BEDROOM(1,"一居室"),
    TWO_BEDROOM(2,"二居室"),
    THREE_BEDROOM(3,"三居室"),
    FOUR_BEDROOM(4,"四居室"),
    FIVE_BEDROOM(5,"五居室");
    public int code;
    public String name;

    HouseLayoutTypeConstants(int code, String name) {
        this.code = code;
        this.name = name;
    }
    /**
     * Scans the constants in declaration order and returns the label of the first matching code; a
     * code with no constant, such as 7 or -1, yields null.
     */
    public static String convertCodeToName(int code){
        for (HouseLayoutTypeConstants c: HouseLayoutTypeConstants.values()) {
            if (c.code==code) {
                return c.name;
            }
        }
        return null;
    }
}
