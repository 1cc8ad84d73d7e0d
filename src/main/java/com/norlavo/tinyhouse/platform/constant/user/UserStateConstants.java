/*
 * Maps user state codes, 0 and 1, to display names; convertCodeToName returns the matching name,
 * or null for any other code such as 2.
 */
package com.norlavo.tinyhouse.platform.constant.user;

public enum UserStateConstants {

	DISABLE(0, "停用"),
	ENABLE(1, "启用");

	public int code;
	public String name;

	public static String convertCodeToName(int code) {
		String name = null;
		for (UserStateConstants userStateConstants : values()) {
			if (userStateConstants.code == code) {
				name = userStateConstants.name;
			}
		}
		return name;
	}

	UserStateConstants(int code, String name) {
		this.code = code;
		this.name = name;
	}

}
