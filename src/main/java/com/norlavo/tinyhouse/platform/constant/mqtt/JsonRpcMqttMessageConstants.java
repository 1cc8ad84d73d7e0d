/*
 * Holds the string constants for JSON-RPC 2.0 messages carried over MQTT. These are the topic
 * prefixes toward the app and from the gateway, the stanza kinds iq, message and presence with
 * their method values, the filter values, the command namespaces and the object type labels. Every
 * field is a static final String, so javac copies the values into the classes that use them, and
 * those classes must be recompiled after a value changes. Both prefixes end in a slash, so
 * appending a segment such as abc gives app/MessageOut/abc.
 */
package com.norlavo.tinyhouse.platform.constant.mqtt;

/**  
 * ClassName:JsonRpcMqttMessageConstants
 */
public class JsonRpcMqttMessageConstants {
	
	/**
	 * appTopic:消息发送到APP的topic前缀
	 */
	public static final String APP_TOPIC_PREFIX = "app/MessageOut/";

	/**
	 * gatewayTopic:接受网关的消息的topic前缀
	 */
	public static final String GATEWAY_TOPIC_PREFIX = "Tyco/MessageIn/";
	
	/**
	 * JSONRPC:消息协议模式，当前为jsonRpcV2模式
	 */
	public static final String JSONRPC = "2.0";
	
	/**
	 * IQ_STANZAS:iq 验证报文
	 */
	public static final String IQ_STANZAS = "iq";
	
	/**
	 * MESSAGE_STANZAS:message 通知报文
	 */
	public static final String MESSAGE_STANZAS = "message";
	
	/**
	 * PRESENCE_STANZAS:presence 网关状态报文
	 */
	public static final String PRESENCE_STANZAS = "presence";
	
	/**
	 * IQ_METHOD_GET:get
	 */
	public static final String IQ_METHOD_GET = "get";
	
	/**
	 * IQ_METHOD_SET: set
	 */
	public static final String IQ_METHOD_SET = "set";
	
	/**
	 * IQ_METHOD_RESULT: result
	 */
	public static final String IQ_METHOD_RESULT = "result";
	
	/**
	 * MESSAGE_METHOD_CHAT: chat
	 */
	public static final String MESSAGE_METHOD_CHAT = "chat";
	
	/**
	 * MESSAGE_METHOD_HEADLINE: headline
	 */
	public static final String MESSAGE_METHOD_HEADLINE = "headline";
	
	/**
	 * FILTER_LIST:filter的list值
	 */
	public static final String FILTER_LIST = "list";
	
	/**
	 * FILTER_ALL:filter的all值
	 */
	public static final String FILTER_ALL = "all";
	
	/**
	 * JSONNS_COMMANDS_CONTROLLER_STATUS:commands/controller/status
	 */
	public static final String JSONNS_COMMANDS_CONTROLLER_STATUS = "commands/controller/status";
	
	/**
	 * JSONNS_COMMANDS_INCLUDE_MODE:commands/z_wave/include_mode
	 */
	public static final String JSONNS_COMMANDS_INCLUDE_MODE = "commands/z_wave/include_mode";
	
	/**
	 * JSONNS_COMMANDS_EXCLUDE_MODE:commands/z_wave/exclude_mode
	 */
	public static final String JSONNS_COMMANDS_EXCLUDE_MODE = "commands/z_wave/exclude_mode";
	
	/**
	 * JSONNS_COMMANDS_NORMAL_MODE:commands/z_wave/normal_mode
	 */
	public static final String JSONNS_COMMANDS_NORMAL_MODE = "commands/z_wave/normal_mode";
	
	/**
	 * JSONNS_COMMANDS_OBJECTS_LIST:commands/objects/list
	 */
	public static final String JSONNS_COMMANDS_OBJECTS_LIST = "commands/objects/list";
	
	/**
	 * JSONNS_COMMANDS_OBJECTS_CONTROL:commands/objects/control
	 */
	public static final String JSONNS_COMMANDS_OBJECTS_CONTROL = "commands/objects/control";
	
	/**
	 * JSONNS_COMMANDS_OBJECTS_STATUS:commands/objects/status
	 */
	public static final String JSONNS_COMMANDS_OBJECTS_STATUS = "commands/objects/status";
	
	
	/**
	 * OBJECT_TYPE_DEVICE:device
	 */
	public static final String OBJECT_TYPE_DEVICE = "device";
	
	/**
	 * ZWAVE_TYPE:ZWAVE
	 */
	public static final String ZWAVE_TYPE = "ZWAVE";
	
	
	/**
	 * Limit held as the text "5" rather than an int, so it can go into a string field unchanged;
	 * numeric use needs parsing, where Integer.parseInt yields 5.
	 */
	public static final String DEVICE_QUERY_LIMIT = "5";

	/**
	 * Same value as ProfileMessageConstants.PROFILE_SWITCH, so a namespace string that equals one
	 * also equals the other.
	 */
	public static final String JSONNS_PROFILE_SWITCH ="profile/switch";
}
