/*
 * Enum mapping a message namespace and method value to a local name string, for example
 * commands/objects/list with result maps to deviceListResult. Each of the six constants has a
 * distinct namespace and method pair, so matching both fields finds at most one constant. The
 * namespace commands/objects/status alone matches two constants, one with result and one with
 * headline.
 */
package com.norlavo.tinyhouse.platform.constant.mqtt;

/**  
 * ClassName:MqttMessageJsonnsMappingCode
 */
public enum MqttMessageJsonnsMappingCode {

	
	COMMANDS_NORMAL_MODE_IQ("commands/z_wave/normal_mode","result","recoverControllerNormal"),
	
	COMMANDS_OBJECTS_STATUS_IQ("commands/objects/control","result","deviceControlResult"),
	
	COMMANDS_OBJECTS_CONTROL_IQ("commands/objects/status","result","deviceStatusResult"),
	
	COMMANDS_OBJECTS_LIST_IQ("commands/objects/list","result","deviceListResult"),
	
	COMMANDS_OBJECTS_STATUS_MESSAGE("commands/objects/status","headline","deviceStatusReport"),
	
	COMMANDS_CONTROLLER_STATUS_MESSAGE("commands/controller/status","chat","controllerStatusNotice");

	private String jsonns;
	
	private String method;
	
	private String localMethodName;
	
	public String getJsonns() {
		return jsonns;
	}

	public void setJsonns(String jsonns) {
		this.jsonns = jsonns;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getLocalMethodName() {
		return localMethodName;
	}

	/**
	 * Setters change the single shared instance of a constant, so a new value is seen by every
	 * user of that constant.
	 */
	public void setLocalMethodName(String localMethodName) {
		this.localMethodName = localMethodName;
	}

	MqttMessageJsonnsMappingCode(String jsonns,String method,String localMethodName){
		this.jsonns = jsonns;
		this.method = method;
		this.localMethodName = localMethodName;
	}
}
