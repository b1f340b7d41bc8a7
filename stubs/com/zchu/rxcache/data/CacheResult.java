package com.zchu.rxcache.data;

import io.reactivex.functions.Function;

/** Stand-in for CacheResult of RxCache (zchu): a value answered from the cache or the source. */
public class CacheResult<T> {
	private final T data;

	public CacheResult(T data) {
		this.data = data;
	}

	public T getData() {
		return data;
	}

	/** Unwraps the value. */
	public static class MapFunc<T> implements Function<CacheResult<T>, T> {
		@Override
		public T apply(CacheResult<T> result) {
			return result.getData();
		}
	}
}
