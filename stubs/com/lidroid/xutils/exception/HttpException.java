package com.lidroid.xutils.exception;

/** Stand-in for HttpException of xUtils 2: a failed request (HTTP status and message, or the cause). */
public class HttpException extends Exception {
	public HttpException(int exceptionCode, String detailMessage) {
		super(exceptionCode + ": " + detailMessage);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
