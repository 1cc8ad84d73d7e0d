package com.norlavo.tinyhouse.platform.constant;

/**
 * 配置常量
 */
public final class ConfigConstants {
	
	/**
	 * 图片上传目录
	 */
	public static final String UPLOAD_PICTURE_DIRECTORY = "upload\\picture\\";
	
}
