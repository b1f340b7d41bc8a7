package com.lidroid.xutils.http;

/** Stand-in for ResponseInfo of xUtils 2: the status and body of a finished request. */
public final class ResponseInfo<T> {
	public final int statusCode;
	public final T result;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
