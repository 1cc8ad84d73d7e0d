/*
 * Enum of place categories, each with a numeric code, a Chinese label and a table id string; the
 * two static lookups scan the constants to turn a code into its label or its id.
 */
package com.norlavo.tinyhouse.platform.constant.place;

/**  
 * ClassName:PlaceTypeConstants
 */
public  enum PlaceTypeConstants {
	
	Estate(1,"楼盘","55f23842e4b0a5577a405473"),EDUCATION(2,"教育","5600eaf9e4b0a1783f6350d6"),
	HOSPITAL(3,"医疗","5600eb5be4b0a1783f6354fc"),LIFE(4,"生活","5600eb9ce4b0a1783f635714"),
	ENTERTAINMENT(7,"娱乐","5600ebcee4b0a1783f6358be"),HATEFACILITY(8,"厌恶设施","556e9afbe4b0ac5ece439ccc");
	
	
	public int code;
	
	public String name;
	
	public String tabelId;
	
	/**
	 * Scans all six constants without stopping at a match; the codes are distinct, so at most one
	 * matches, and a code with no constant, such as 5 or 6, returns null.
	 */
	public static String convertCodeToName(int code) {
		String name = null;
		for(PlaceTypeConstants placeTypeConstants : PlaceTypeConstants.values()) {
			if(placeTypeConstants.code == code) {
				name = placeTypeConstants.name;
			}
		}
		return name;
	}
	
	/**
	 * Same scan as convertCodeToName but returns tabelId, so convertCodeToTableId(7) yields the
	 * ENTERTAINMENT id and an unknown code yields null.
	 */
	public static String convertCodeToTableId(int code) {
		String tabelId = null;
		for(PlaceTypeConstants placeTypeConstants : PlaceTypeConstants.values()) {
			if(placeTypeConstants.code == code) {
				tabelId = placeTypeConstants.tabelId;
			}
		}
		return tabelId;
	}
	
	PlaceTypeConstants(int code ,String name, String tabelId) {
		this.code = code;
		this.name = name;
		this.tabelId = tabelId;
	}
}
