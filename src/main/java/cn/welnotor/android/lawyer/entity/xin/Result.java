/*
 * Base holder for a numeric code and a message. PushMsgExtraMap extends it and reads both fields
 * directly.
 */
package cn.welnotor.android.lawyer.entity.xin;

public class Result {
	int mcode;
	String msg;

	public int getCode() {
		return mcode;
	}

	public void setCode(int mcode) {
		this.mcode = mcode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
