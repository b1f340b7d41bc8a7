package com.zchu.rxcache;

import android.util.Log;
import android.util.LruCache;

import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.diskconverter.IDiskConverter;
import com.zchu.rxcache.stategy.IStrategy;

import org.reactivestreams.Publisher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.UUID;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Function;

/**
 * Stand-in for RxCache (zchu): values are kept by key in memory (up to memoryMax bytes) and in a
 * file per key under diskDir, written with the disk converter and stamped with the app version
 * and the time they were stored; transformFlowable answers a request through an IStrategy.
 */
public class RxCache {
	private static final String TAG = "RxCache";
	private final int appVersion;
	private final File diskDir;
	private final IDiskConverter diskConverter;
	private final boolean debug;
	private final LruCache<String, byte[]> memory;

	private RxCache(Builder builder) {
		appVersion = builder.appVersion;
		diskDir = builder.diskDir;
		diskConverter = builder.diskConverter;
		debug = builder.debug;
		memory = new LruCache<String, byte[]>(builder.memoryMax) {
			@Override
			protected int sizeOf(String key, byte[] value) {
				return value.length;
			}
		};
	}

	public <T> FlowableTransformer<T, CacheResult<T>> transformFlowable(final String key, final Type type, final IStrategy strategy) {
		return new FlowableTransformer<T, CacheResult<T>>() {
			@Override
			public Publisher<CacheResult<T>> apply(Flowable<T> upstream) {
				return strategy.flow(RxCache.this, key, upstream, type);
			}
		};
	}

	private File file(String key) {
		return new File(diskDir, UUID.nameUUIDFromBytes(key.getBytes()).toString());
	}

	/** The cached value, or null if there is none, it is from another app version or older than maxAge ms (maxAge < 0: any age). */
	public synchronized <T> CacheResult<T> load(String key, Type type, long maxAge) {
		try {
			byte[] bytes = memory.get(key);
			File file = file(key);
			if (bytes == null && file.exists()) {
				InputStream in = new FileInputStream(file);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
				in.close();
				bytes = out.toByteArray();
				memory.put(key, bytes);
			}
			if (bytes == null) {
				return null;
			}
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
			int version = in.readInt();
			long time = in.readLong();
			if (version != appVersion || (maxAge >= 0 && System.currentTimeMillis() - time > maxAge)) {
				return null;
			}
			T data = diskConverter.load(in, type);
			if (debug) {
				Log.d(TAG, "load from cache: " + key);
			}
			return data == null ? null : new CacheResult<>(data);
		} catch (Exception e) {
			Log.w(TAG, "load " + key, e);
			return null;
		}
	}

	public synchronized void save(String key, Object value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(appVersion);
			out.writeLong(System.currentTimeMillis());
			if (!diskConverter.writer(out, value)) {
				return;
			}
			out.flush();
			memory.put(key, bytes.toByteArray());
			// Files under diskDir are never evicted or capped in size here, unlike RxCache's disk
			// cache, which has a size limit set by its builder.
			diskDir.mkdirs();
			FileOutputStream file = new FileOutputStream(file(key));
			bytes.writeTo(file);
			file.close();
			if (debug) {
				Log.d(TAG, "saved: " + key);
			}
		} catch (Exception e) {
			Log.w(TAG, "save " + key, e);
		}
	}

	/** The source's values, stored under key when save is set. */
	public <T> Flowable<CacheResult<T>> loadRemote(final String key, Flowable<T> source, final boolean save) {
		return source.map(new Function<T, CacheResult<T>>() {
			@Override
			public CacheResult<T> apply(T data) {
				if (save) {
					save(key, data);
				}
				// Unlike RxCache's CacheResult, which also records whether a value came from
				// memory, disk or the source, the result here holds only the value.
				return new CacheResult<>(data);
			}
		});
	}

	public static final class Builder {
		private int appVersion = 1;
		private File diskDir;
		private IDiskConverter diskConverter;
		private int memoryMax = 4 * 1024 * 1024;
		private boolean debug;

		public Builder appVersion(int appVersion) {
			this.appVersion = appVersion;
			return this;
		}

		public Builder diskDir(File diskDir) {
			this.diskDir = diskDir;
			return this;
		}

		public Builder diskConverter(IDiskConverter diskConverter) {
			this.diskConverter = diskConverter;
			return this;
		}

		public Builder memoryMax(int memoryMax) {
			this.memoryMax = memoryMax;
			return this;
		}

		public Builder setDebug(boolean debug) {
			this.debug = debug;
			return this;
		}

		public RxCache build() {
			return new RxCache(this);
		}
	}
}
