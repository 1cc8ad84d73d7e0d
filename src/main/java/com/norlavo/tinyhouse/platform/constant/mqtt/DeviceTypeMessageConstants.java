package com.norlavo.tinyhouse.platform.constant.mqtt;

/**
 * 设备类型消息静态常量
 *
 */
public class DeviceTypeMessageConstants {

    /**
     * 插座属性刷新
     */
    public static final String DEVICE_TYPE_SWITCH_VARIABLE_POWER = "switch_variable_power";




    /**
     * 马达属性刷新
     */
    public static final String DEVICE_TYPE_MOTOR = "motor";


    /**
     * 智能门锁属性刷新
     */
    public static final String DEVICE_TYPE_DOOR_LOCK = "door_lock";


    /**
     * 插座属性刷新
     */
    public static final String DEVICE_TYPE_METER_ELECTRIC = "meter_electric";


    /**
     * 使用电器属性刷新
     */
    public static final String DEVICE_TYPE_METER_GENERIC = "meter_generic";

    /**
     * 传感器属性刷新
     */
    public static final String DEVICE_TYPE_SENSOR = "sensor";


    /**
     * 告警设备属性刷新
     */
    public static final String DEVICE_TYPE_SENSOR_ALARM = "sensor_alarm";


    /**
     * 告警设备属性刷新
     */
    public static final String DEVICE_TYPE_SENSOR_ALARM_SIMPLE = "sensor_alarm_simple";



    /**
     * 开关设备属性刷新
     */
    public static final String DEVICE_TYPE_SWITCH = "switch";


    /**
     * 开关设备属性刷新
     */
    public static final String DEVICE_TYPE_SWITCH_VARIABLE = "switch_variable";


    /**
     * 开关设备属性刷新
     */
    public static final String DEVICE_TYPE_SWITCH_POWER= "switch_power";

    /**
     * 计量开关
     */
    public static final String DEVICE_TYPE_METER_BINARY_SENSOR= "binary_sensor";


}
