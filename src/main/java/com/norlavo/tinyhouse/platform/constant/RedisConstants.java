package com.norlavo.tinyhouse.platform.constant;

/**
 * 
 * redis常量数据
 *
 */
public class RedisConstants {
	
	/**
	 * Redis存储的登录用户信息key
	 */
	public static final String LOGIN_INFO = "LOGIN";
	
	/**
	 * 登录用户标志
	 */
	public static final String LOGIN_USER_FLAG = "mobilePhone";
}
