/*
 * Generic reply envelope: s and m can be read and written, while the payload d of type T has only
 * a getter.
 */
package cn.welnotor.android.imkit.model;

/**
 * 接口返回的统一格式：{"s":true,"m":"..","d":..}
 */
public class ResponseData<T> {
	private boolean s;
	private String m;
	private T d;

	public boolean isS() {
		return s;
	}

	public void setS(boolean s) {
		this.s = s;
	}

	public String getM() {
		return m;
	}

	public void setM(String m) {
		this.m = m;
	}

	public T getD() {
		return d;
	}
}
