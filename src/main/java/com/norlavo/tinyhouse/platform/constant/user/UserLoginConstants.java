/*
 * Login constants used across the code: cookie and token key names, a cookie key and path, a Redis
 * map key, and a cookie lifetime of 315,360,000 seconds (ten 365-day years).
 */
package com.norlavo.tinyhouse.platform.constant.user;

public class UserLoginConstants {

	/**
	 * Cookie中登录标识
	 */
	public static final String USER_LOGIN_FLAG = "userId";

	/**
	 * 统一访问令牌标识
	 */
	public static final String ACCESS_TOKEN_FLAG = "accessToken";

	/**
	 * Cookie 有效时间
	 */
	public static final int COOKIE_AVAILABLE_TIME_LONG = 60 * 60 * 24 * 365 * 10;
	
	/**
	 * Cookie 保存 key
	 */
	public static final String COOKIE_KEY = "tinyhouse";
	
	/**
	 * Cookie 保存路径
	 */
	public static final String COOKIE_PATH = "/";
	
	public static final String REDIS_LOGIN_MAP_KEY = "tinyhouseLoginMap";

}
