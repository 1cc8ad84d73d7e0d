/*
 * Enum pairing each gateway inclusion or exclusion event key, such as z_wave_start_include, with a
 * display message in Chinese; the constructor sets both and the getters read them.
 */
package com.norlavo.tinyhouse.platform.constant.mqtt;

/**  
 * ClassName:MqttMessageEventMappingCode
 */
public enum MqttMessageEventMappingCode {
	
	EVENT_START_INCLUDE("z_wave_start_include","网关添加功能开启"),
	
	EVENT_PROGREES_INCLUDE("z_wave_progress_include","正在添加设备"),
	
	EVENT_DONE_INCLUDE("z_wave_done_include","添加操作完成"),
	
	EVENT_START_EXCLUDE("z_wave_start_exclude","网关移除功能开启"),
	
	EVENT_PROGREES_EXCLUDE("z_wave_progress_exclude","正在移除设备"),
	
	EVENT_DONE_EXCLUDE("z_wave_done_exclude","移除操作完成");

	private String event;
	
	private String message;
	
	public String getEvent() {
		return event;
	}

	/**
	 * Each constant is one instance shared by the whole program, so a setter call changes the
	 * value every caller sees for the rest of the run.
	 */
	public void setEvent(String event) {
		this.event = event;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	MqttMessageEventMappingCode(String event,String message){
		this.event = event;
		this.message = message;
	}
}
