/*
 * Carries a code string and a message string, set either through the two-argument constructor or
 * through the setters after the no-argument one.
 */
package com.norlavo.tinyhouse.platform.domain.rpc;

import java.io.Serializable;

/**
 * Result of a remote call: a result code and its text.
 */
public class BaseResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;

	private String info;

	/**
	 * Leaves both fields null until the setters fill them.
	 */
	public BaseResult() {
	}

	public BaseResult(String code, String info) {
		this.code = code;
		this.info = info;
	}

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
}
