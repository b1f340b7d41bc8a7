package com.lidroid.xutils.http.client;

/** Stand-in for HttpRequest of xUtils 2; only its HttpMethod names are used. */
public class HttpRequest {
	public enum HttpMethod {
		GET, POST, PUT, DELETE, HEAD
	}
}
