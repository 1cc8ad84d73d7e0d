/*
 * Enumerates MQTT request results, pairing each code string with its text through the constructor;
 * getCode and getInfo read them back, so callers compare against getCode.
 */
package com.norlavo.tinyhouse.platform.constant.rpc;

/**
 * 
 * MQTT请求执行结果类型
 *
 */
public enum AppMqttResultCode {

	/**
	 * 执行成功
	 */
	SUCCESS("00000","执行成功"),
	/**
	 * 执行失败
	 */
	FAILURE("99999","执行失败"),
	/**
	 * 被推送
	 */
	PUSH("00002","被推送");

	private String code;
	private String info;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}

	private AppMqttResultCode(String code, String info) {
		this.code = code;
		this.info = info;
	}
}
