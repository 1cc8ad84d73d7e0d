package com.valvalio.mobile.eve.http;

/**
 * A failed request. The kind tells the screen which message to show: a time-out, no connection,
 * a server error (status 500 and up or a body that cannot be parsed) or anything else.
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public enum Kind {
		TIME_OUT, NOT_CONNECTED, SERVER, OTHER
	}

	private final Kind kind;

	public HttpException(Kind kind, String message) {
		super(message);
		this.kind = kind;
	}

	public HttpException(Kind kind, String message, Throwable cause) {
		super(message, cause);
		this.kind = kind;
	}

	public Kind getKind() {
		return kind;
	}
}
