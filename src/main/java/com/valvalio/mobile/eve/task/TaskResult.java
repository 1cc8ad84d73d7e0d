package com.valvalio.mobile.eve.task;

import com.valvalio.mobile.eve.http.HttpException;

/**
 * Outcome of a GenericTask: a code (200 ok, -1 failed), the loaded object, and the failure if
 * there was one.
 */
public class TaskResult {

	public int code;

	public Object obj;

	private HttpException exception;

	public void setException(HttpException exception) {
		this.exception = exception;
	}

	public HttpException getException() {
		return exception;
	}
}
