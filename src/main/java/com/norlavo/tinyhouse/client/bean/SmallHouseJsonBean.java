package com.norlavo.tinyhouse.client.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The envelope of every server answer: {"code":"00000","info":"...","data":...}. "00000" means
 * success and "00001" not logged in. data is kept as JSON text (an object, an array or a bare
 * value) and is parsed on demand by the dataTo* methods.
 */
public class SmallHouseJsonBean {

	private String code;
	private String info;
	private String data;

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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * The value under key in the data object, converted to c; null when data or the key is
	 * missing.
	 */
	public <E> E dataToObject(String key, Class<E> c) {
		JSONObject object = dataObject();
		if (object == null) {
			return null;
		}
		return object.getObject(key, c);
	}

	/**
	 * The whole data converted to c; null when there is no data.
	 */
	public <E> E dataToObject(Class<E> c) {
		if (isEmpty(data)) {
			return null;
		}
		return JSON.parseObject(data, c);
	}

	/**
	 * The array under key in the data object, as a list of c; null when data or the key is
	 * missing.
	 */
	public List dataToObjectList(String key, Class<?> c) {
		JSONObject object = dataObject();
		if (object == null) {
			return null;
		}
		JSONArray array = object.getJSONArray(key);
		if (array == null) {
			return null;
		}
		return JSON.parseArray(array.toJSONString(), c);
	}

	/**
	 * The whole data, an array, as a list of c; null when there is no data.
	 */
	public List dataToObjectList(Class<?> c) {
		if (isEmpty(data)) {
			return null;
		}
		return JSON.parseArray(data, c);
	}

	private JSONObject dataObject() {
		if (isEmpty(data)) {
			return null;
		}
		return JSON.parseObject(data);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	@Override
	public String toString() {
		return "SmallHouseJsonBean{code='" + code + "', info='" + info + "', data=" + data + "}";
	}
}
