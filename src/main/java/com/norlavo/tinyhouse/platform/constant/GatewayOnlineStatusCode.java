/*
 * Lists the gateway's online states, pairing each with a five-digit string code and a display
 * text; several states share the same text, so only the code or the constant tells them apart.
 */
package com.norlavo.tinyhouse.platform.constant;

/**
 * 
 * 网关当前在线状态类型
 *
 */
public enum GatewayOnlineStatusCode {

	/**
	 * 网关在线
	 */
	ONLINE("00000","网关在线"),
	/**
	 * 网关异常原因:安防设备不可控
	 */
	ERROR_PG_KEEPALIVE("19999","网关异常：安防设备不可控"),
	
	/**
	 * 报文：电力离线
	 */
	ERROR_PG("10001","网关异常：安防设备不可控"),
	
	/**
	 * 网关异常原因:家居设备不可控
	 */
	ERROR_ZWAVE_KEEPALIVE("29999","网关异常：家居设备不可控"),
	/**
	 * 报文：家居离线
	 */
	ERROR_ZWAVE("20001","网关异常：家居设备不可控"),
	
	/**
	 * 网关异常
	 */
	ERROR_GATEWAY_KEEPALIVE("39999","网关异常"),
	/**
	 * 网关异常
	 */
	ERROR_GATEWAY_KEEPALIVE_ZWAVE_ERROR_PG("32999","网关异常"),
	
	
	/**
	 * 网关离线
	 */
	OFFLINE("99999","网关离线");
	
	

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

	/**
	 * Runs once per constant when the enum loads, which fixes each code and text pair.
	 */
	private GatewayOnlineStatusCode(String code, String info) {
		this.code = code;
		this.info = info;
	}
}
