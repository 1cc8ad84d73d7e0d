/*
 * Carries the reply sent back over MQTT for a request. It holds a code and info pair inherited
 * from BaseResult, plus the request's id, its method and an arbitrary data payload. The static
 * factories are the usual way to build one, and each copies its code and info from one
 * AppMqttResultCode constant so callers never write result codes by hand. The no-argument
 * factories leave id, method and data null for the setters to fill, while the push factory that
 * takes arguments sets everything in one constructor call.
 */
package com.norlavo.tinyhouse.platform.domain.rpc;

import com.norlavo.tinyhouse.platform.constant.rpc.AppMqttResultCode;

import java.io.Serializable;

public class AppMqttResult extends BaseResult implements Serializable{

	/**
	 * serialVersionUID:序列化ID
	 */
	private static final long serialVersionUID = 8282531318099995166L;
	
	/**
	 * id:与请求Mqtt消息id对应
	 */
	private String id;
	
	/**
	 * method:请求Mqtt消息方法
	 */
	private String method;
	
	/**
	 * data:返回内容
	 */
	private Object data;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public AppMqttResult() {
		
	}
	
	/**
	 * Code and info go up to BaseResult first, since the superclass owns those two fields.
	 */
	public AppMqttResult(String code, String info, String id, String method, Object data) {
		super(code, info);
		this.id = id;
		this.method = method;
		this.data = data;
	}
	
	/**
	 * generateSuccessResult:(生成执行成功结果). <br/> 
	 *
	 * @return 
	 */
	public static AppMqttResult generateSuccessResult(){
		AppMqttResult appMqttResult = new AppMqttResult();
		appMqttResult.setCode(AppMqttResultCode.SUCCESS.getCode());
		appMqttResult.setInfo(AppMqttResultCode.SUCCESS.getInfo());
		return appMqttResult;
	}
	
	/**
	 * generateFailureResult:(生成执行失败结果). <br/> 
	 *
	 * @return 
	 */
	public static AppMqttResult generateFailureResult(){
		AppMqttResult appMqttResult = new AppMqttResult();
		appMqttResult.setCode(AppMqttResultCode.FAILURE.getCode());
		appMqttResult.setInfo(AppMqttResultCode.FAILURE.getInfo());
		return appMqttResult;
	}
	
	/**
	 * generatePushResult:(生成被推送结果). <br/> 
	 *
	 * @return 
	 */
	public static AppMqttResult generatePushResult(){
		AppMqttResult appMqttResult = new AppMqttResult();
		appMqttResult.setCode(AppMqttResultCode.PUSH.getCode());
		appMqttResult.setInfo(AppMqttResultCode.PUSH.getInfo());
		return appMqttResult;
	}
	
	/**
	 * generatePushResult:(生成被推送结果). <br/> 
	 *
	 * @param id
	 * @param method
	 * @param data
	 * @return 
	 */
	public static AppMqttResult generatePushResult(String id, String method, Object data){
		// This gives the same PUSH code and info as the no-argument overload, but id, method and
		// data are set at construction instead of through later setters.
		AppMqttResult appMqttResult = new AppMqttResult(AppMqttResultCode.PUSH.getCode(), AppMqttResultCode.PUSH.getInfo(), id, method, data);
		return appMqttResult;
	}
	
}
