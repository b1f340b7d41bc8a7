package com.zchu.rxcache.stategy;

import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.data.CacheResult;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

/**
 * Stand-in for CacheStrategy of RxCache (zchu), the strategies the app uses:
 * none() only asks the source and stores nothing; cacheAndRemote() answers the cached value (if
 * any) and then the source's, which is stored (a source error after a cached answer is dropped);
 * firstCacheTimeout(ms) answers the cached value if younger than ms, else the source's, stored.
 */
public final class CacheStrategy {
	private CacheStrategy() {
	}

	public static IStrategy none() {
		return new IStrategy() {
			@Override
			public <T> Flowable<CacheResult<T>> flow(RxCache rxCache, String key, Flowable<T> source, Type type) {
				return rxCache.loadRemote(key, source, false);
			}
		};
	}

	public static IStrategy cacheAndRemote() {
		return new IStrategy() {
			@Override
			public <T> Flowable<CacheResult<T>> flow(final RxCache rxCache, final String key, final Flowable<T> source, final Type type) {
				return Flowable.defer(new Callable<Flowable<CacheResult<T>>>() {
					@Override
					public Flowable<CacheResult<T>> call() {
						CacheResult<T> cached = rxCache.load(key, type, -1);
						Flowable<CacheResult<T>> remote = rxCache.loadRemote(key, source, true);
						return cached == null ? remote
								: Flowable.just(cached).concatWith(remote.onErrorResumeNext(Flowable.<CacheResult<T>>empty()));
					}
				});
			}
		};
	}

	public static IStrategy firstCacheTimeout(final long milliSecond) {
		return new IStrategy() {
			@Override
			public <T> Flowable<CacheResult<T>> flow(final RxCache rxCache, final String key, final Flowable<T> source, final Type type) {
				return Flowable.defer(new Callable<Flowable<CacheResult<T>>>() {
					@Override
					public Flowable<CacheResult<T>> call() {
						CacheResult<T> cached = rxCache.load(key, type, milliSecond);
						return cached != null ? Flowable.just(cached) : rxCache.loadRemote(key, source, true);
					}
				});
			}
		};
	}
}
