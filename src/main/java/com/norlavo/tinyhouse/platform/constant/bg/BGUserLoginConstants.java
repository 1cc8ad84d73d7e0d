package com.norlavo.tinyhouse.platform.constant.bg;

/**
 * 
 * 后台用户登录接口的配置
 *
 */
public class BGUserLoginConstants {
	
	/**
	 * cookie名称
	 */
	public static final String COOKIE_KEY = "console";
	
	/**
	 * 访问令牌标志
	 */
	public static final String ACCESS_TOKEN_FLAG = "accessToken";
	
	/**
	 * 登录注解登录信息标志
	 */
	public static final String BG_USER_LOGIN_FLAG = "loginName";
	
	/**
	 * redis存储登录信息的key
	 */
	public static final String REDIS_LOGIN_MAP_KEY = "consoleLoginMap";
	
	/**
	 * cookie有效时间为一天
	 */
	public static final int COOKIE_AVAILABLE_TIME_LONG = 60 * 60 * 24;
	
	/**
	 * 登录cookie的path为/全域名
	 */
	public static final String COOKIE_PATH = "/";
	
	/**
	 * 登录用户权限标志
	 */
	public static final String BG_USER_PERMISSION_KEY = "bgUserpermission";
}
