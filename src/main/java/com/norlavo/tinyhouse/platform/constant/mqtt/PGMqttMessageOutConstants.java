/*
 * Holds default values and allowed text values for outgoing messages of the PG device type. The
 * defaults cover the gateway topic prefix, user code, partition, flags and abort time; the allowed
 * values cover arm states, bypass arm modes, view-on-demand modes and time windows, and siren
 * states. The String fields are compile-time constants that javac copies into callers, while the
 * Integer and Boolean fields are boxed objects read from this class at run time. Some groups reuse
 * one value: BYPASS_ARM_MODE_DISABLED and VIEWONDEMAND_DISABLED are both DISABLED, so that value
 * alone does not tell which group it belongs to.
 */
package com.norlavo.tinyhouse.platform.constant.mqtt;

/**
 * Boxed defaults unbox where a primitive is expected, so DEFAULT_PARTITION gives 1,
 * DEFAULT_ABORTTIME gives 0 and DEFAULT_INSTANT gives false. Autoboxing caches small Integer
 * values and both Boolean values, so comparing these fields with == against other autoboxed 0, 1
 * or false holds, though equals does not depend on that cache. GATEWAY_TOPIC_PREFIX repeats the
 * value of the field with the same name in JsonRpcMqttMessageConstants. The nineteen siren state
 * values are all distinct from one another.
 */
public class PGMqttMessageOutConstants {

	/**
	 * gatewayTopic:接受网关的消息的topic前缀
	 */
	public static final String GATEWAY_TOPIC_PREFIX = "Tyco/MessageIn/";
	
	/**
	 * 默认设备类型
	 */
	public static final String DEFAULT_TYPE="PG";
	
	/**
	 * 默认安全模块用户码
	 */
	public static final String DEFAULT_USERCODE="1111";
	
	/**
	 * 默认分区号
	 */
	public static final Integer DEFAULT_PARTITION=1;
	
	/**
	 * 默认是否是紧急布防
	 */
	public static final Boolean DEFAULT_INSTANT=false;
	
	/**
	 * 默认是否是敲键布防
	 */
	public static final Boolean LATCHKEY=false;
	
	/**
	 * 默认是否忽略验证码直接布防
	 */
	public static final Boolean DEFAULT_QUICK_ARM_ENABLED=false;
	
	/**
	 * 默认分区流程启用标识
	 */
	public static final Boolean DEFAULT_PARTITION_ENABLED=false;
	
	/**
	 * 默认中止时间
	 */
	public static final Integer DEFAULT_ABORTTIME=0;
	
	/**
	 * 布防设置：在家模式
	 */
	public static final String HOME="HOME";
	
	/**
	 * 布防设置：离家模式
	 */
	public static final String AWAY="AWAY";
	
	/**
	 * 布防设置：撤防模式
	 */
	public static final String DISARM="DISARM";
	
	/**
	 * 旁路布防模式：禁用
	 */
	public static final String BYPASS_ARM_MODE_DISABLED="DISABLED";
	
	/**
	 * 旁路布防模式：手动旁路
	 */
	public static final String BYPASS_ARM_MODE_MANUAL_BYPASS="MANUAL_BYPASS";
	
	/**
	 * 旁路布防模式：强制布防
	 */
	public static final String BYPASS_ARM_MODE_FORCE_ARM="FORCE_ARM";
	
	/**
	 * 查看详情在需要模式：禁用
	 */
	public static final String VIEWONDEMAND_DISABLED="DISABLED";
	
	/**
	 * 查看详情在需要模式：仅在离家模式启用
	 */
	public static final String VIEWONDEMAND_VIEW_IN_AWAY="VIEW_IN_AWAY";
	
	/**
	 * 查看详情在需要模式：仅在在家模式启用
	 */
	public static final String VIEWONDEMAND_VIEW_IN_HOME="VIEW_IN_HOME";
	
	/**
	 * 查看详情在需要模式：仅在撤防模式启用
	 */
	public static final String VIEWONDEMAND_VIEW_IN_DISARM="VIEW_IN_DISARM";
	
	/**
	 * 查看详情在需要模式：在在家、离家模式启用
	 */
	public static final String VIEWONDEMAND_VIEW_IN_HOME_AWAY="VIEW_IN_HOME_AWAY";
	
	/**
	 * 查看详情在需要模式：在在家、撤防模式启用
	 */
	public static final String VIEWONDEMAND_VIEW_IN_DISARM_HOME="VIEW_IN_DISARM_HOME";
	
	/**
	 * 查看详情在需要模式：在离家、撤防模式启用
	 */
	public static final String VIEWONDEMAND_VIEW_IN_DISARM_AWAY="VIEW_IN_DISARM_AWAY";
	
	/**
	 * 查看详情在需要模式：在所有模式启用
	 */
	public static final String VIEWONDEMAND_VIEW_IN_ALL_MODES="VIEW_IN_ALL_MODES";
	
	/**
	 * 查看详情时间窗口：报警后5分钟
	 */
	public static final String VIEWONDEMANDTIMEWINDOW_AFTER_ALARM_5_MIN="AFTER_ALARM_5_MIN";
	
	/**
	 * 查看详情时间窗口：报警后15分钟
	 */
	public static final String VIEWONDEMANDTIMEWINDOW_AFTER_ALARM_15_MIN="AFTER_ALARM_15_MIN";
	
	/**
	 * 查看详情时间窗口：报警后1小时
	 */
	public static final String VIEWONDEMANDTIMEWINDOW_AFTER_ALARM_1_HOUR="AFTER_ALARM_1_HOUR";
	
	/**
	 * 查看详情时间窗口：始终有效
	 */
	public static final String VIEWONDEMANDTIMEWINDOW_ALWAYS="ALWAYS";
	
	/**
	 * 警笛状态：喧闹和频闪声
	 */
	public static final String SIREN_STATE_BURGLAR="BURGLAR";
	
	/**
	 * 警笛状态：消防铃声和频闪
	 */
	public static final String SIREN_STATE_FIRE="FIRE";
	
	/**
	 * 警笛状态：浸水报警声和频闪
	 */
	public static final String SIREN_STATE_FLOOD="FLOOD";
	
	/**
	 * 警笛状态：燃气报警声和频闪灯
	 */
	public static final String SIREN_STATE_GAS="GAS";
	
	/**
	 * 警笛状态：停止警笛
	 */
	public static final String SIREN_STATE_STOP="STOP";
	
	/**
	 * 警笛状态：测试警笛
	 */
	public static final String SIREN_STATE_SIREN_TEST="SIREN_TEST";
	
	/**
	 * 警笛状态：报警铃声和频闪灯
	 */
	public static final String SIREN_STATE_PIAZZO_BURGLAR="PIAZZO_BURGLAR";
	
	/**
	 * 警笛状态：火警铃声和频闪灯
	 */
	public static final String SIREN_STATE_PIAZZO_FIRE="PIAZZO_FIRE";
	
	/**
	 * 警笛状态：自定义报警和频闪灯
	 */
	public static final String SIREN_STATE_CUSTOM_AND_STROBE="CUSTOM_AND_STROBE";
	
	/**
	 * 警笛状态：浸水报警和频闪灯
	 */
	public static final String SIREN_STATE_FLOOD_AND_STROBE="FLOOD_AND_STROBE";
	
	/**
	 * 警笛状态：燃气报警和频闪灯
	 */
	public static final String SIREN_STATE_GAZ_AND_STROBE="GAZ_AND_STROBE";
	
	/**
	 * 警笛状态：停止警笛和频闪灯
	 */
	public static final String SIREN_STATE_STOP_SIREN_AND_STROBE="STOP_SIREN_AND_STROBE";

	/**
	 * 警笛状态：提示-布防
	 */
	public static final String SIREN_STATE_SQUAWK_ARM="SQUAWK_ARM";
	
	/**
	 * 警笛状态：提示-撤防
	 */
	public static final String SIREN_STATE_SQUAWK_DISARM="SQUAWK_DISARM";
	
	/**
	 * 警笛状态：提示-失败
	 */
	public static final String SIREN_STATE_SQUAWK_TROUBLE="SQUAWK_TROUBLE";
	
	/**
	 * 警笛状态：离开-快速警笛音
	 */
	public static final String SIREN_STATE_EXIT_FAST_BEEP="EXIT_FAST_BEEP";
	
	/**
	 * 警笛状态：离开-慢速警笛音
	 */
	public static final String SIREN_STATE_EXIT_SLOW_BEEP="EXIT_SLOW_BEEP";
	
	/**
	 * 警笛状态：离开-停止并结束警笛音
	 */
	public static final String SIREN_STATE_STOP_EXIT_BEEP="STOP_EXIT_BEEP";

	/**
	 * 警笛状态：抗议-警笛音
	 */
	public static final String SIREN_STATE_PROTEST_BEEP="PROTEST_BEEP";

}
