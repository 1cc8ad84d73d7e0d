package com.norlavo.tinyhouse.platform.constant;

/**
 * 短信模板
 */
public class SmsTemplateConstants {
	
	/**
	 * 验证码短信模板
	 */
	public static final String CAPTCHA_TEMPLATE = "captchaTemplate";
	
	/**
	 * 验证码有效时长（分钟）
	 */
	public static final Integer CAPTCHA_EFFECTIVE_MINUTE = 15;
	
}
