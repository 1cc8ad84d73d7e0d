/*
 * Lists the profile namespaces as string constants, all sharing the prefix profile/, with the
 * three sensor kinds nested one level deeper under profile/sensor/. A check such as
 * startsWith("profile/") therefore matches every one, and startsWith("profile/sensor/") matches
 * exactly the three sensor values.
 */
package com.norlavo.tinyhouse.platform.constant.mqtt;

/**  
 * ClassName:ProfileMessageConstants
 */
public class ProfileMessageConstants {
	
	/**
	 * Equal in value to JsonRpcMqttMessageConstants.JSONNS_PROFILE_SWITCH, so either name matches
	 * the same namespace.
	 */
	public static final String PROFILE_SWITCH = "profile/switch";
	
	public static final String PROFILE_LEVEL = "profile/level";
	
	public static final String PROFILE_SENSOR_LUMINANCE = "profile/sensor/luminance";
	
	public static final String PROFILE_SENSOR_HUMIDITY = "profile/sensor/humidity";
	
	public static final String PROFILE_SENSOR_TEMP = "profile/sensor/temp";
	
	public static final String PROFILE_SIMPLE_REMOTE = "profile/simple_remote";
	
	public static final String PROFILE_OPEN_CLOSE = "profile/open_close";
	
	public static final String PROFILE_START_STOP = "profile/start_stop";
	
	public static final String PROFILE_METER_ELECTRIC = "profile/meter_electric";
	
	public static final String PROFILE_BATTERY_INFO = "profile/battery_info";
	
	public static final String PROFILE_GENERIC = "profile/generic";
	
	public static final String PROFILE_BINARY_SENSOR = "profile/binary_sensor";

	public static final String PROFILE_ALARM_SENSOR = "profile/alarm_sensor";
	
	public static final String PROFILE_ENTRY_CONTROL = "profile/entry_control";
	
}
