/*
 * Mutable holder for the outcome of one request. It carries the mapped code, message and typed
 * data, the raw response codes, a user id and any exception, with plain getters and setters and no
 * logic of its own.
 */
package cn.welnotor.android.lawyer.util.httputil;

/**
 * 请求结果：code 为 "0000" 表示成功，msg 为提示，data 为解析后的数据
 * （util.net.Result 与它是同一个类，见 net.Result）
 */
public class Result<T> {
	private String code;
	private String msg;
	private T data;
	/** 接口原始返回码 "c" */
	private String c;
	/** 登录时的附加返回码（如 "-5"） */
	private String c1;
	private String userId;
	private Exception exception;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getC1() {
		return c1;
	}

	public void setC1(String c1) {
		this.c1 = c1;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	@Override
	public String toString() {
		// Leaves out c1, userId and exception; data is printed through its own toString.
		return "Result{code=" + code + ", msg=" + msg + ", c=" + c + ", data=" + data + "}";
	}
}
