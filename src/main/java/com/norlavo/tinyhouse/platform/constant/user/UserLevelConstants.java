/*
 * Maps member-level integer codes to display names; convertCodeToName scans all constants, keeps
 * the last match, and returns null when no code matches.
 */
package com.norlavo.tinyhouse.platform.constant.user;

public enum UserLevelConstants {

	DEFAULT(1, "初级会员");

	public int code;
	public String name;

	public static String convertCodeToName(int code) {
		String name = null;
		for (UserLevelConstants userLevelConstants : values()) {
			if (userLevelConstants.code == code) {
				name = userLevelConstants.name;
			}
		}
		return name;
	}

	UserLevelConstants(int code, String name) {
		this.code = code;
		this.name = name;
	}

}
