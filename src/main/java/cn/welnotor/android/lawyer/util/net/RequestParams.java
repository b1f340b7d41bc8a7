/*
 * Extends loopj's RequestParams and adds a package-level reflective reader for its internal
 * parameter maps.
 */
package cn.welnotor.android.lawyer.util.net;

import java.lang.reflect.Field;

/**
 * http请求参数对象
 */
public class RequestParams extends com.loopj.android.http.RequestParams {
	private static final long serialVersionUID = -2467550240380897622L;

	/**
	 * loopj 的参数表（urlParams、fileParams 等）只对其子类开放；HttpRequestUtil 用它们自己组装 OkHttp 请求，
	 * 经此取出任一 RequestParams 的同名参数表。
	 */
	@SuppressWarnings("unchecked")
	static <T> T paramsOf(com.loopj.android.http.RequestParams params, String name) {
		try {
			// The field is looked up on loopj's class itself, so the lookup works for any subclass
			// instance. A missing field or refused access is rethrown as IllegalStateException; a
			// wrong T fails only when the caller uses the returned value.
			Field field = com.loopj.android.http.RequestParams.class.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(params);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
