package com.zchu.rxcache.stategy;

import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.data.CacheResult;

import java.lang.reflect.Type;

import io.reactivex.Flowable;

/** Stand-in for IStrategy of RxCache (zchu): how cache and source together answer a request. */
public interface IStrategy {
	<T> Flowable<CacheResult<T>> flow(RxCache rxCache, String key, Flowable<T> source, Type type);
}
