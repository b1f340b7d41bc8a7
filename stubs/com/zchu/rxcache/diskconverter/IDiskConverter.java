package com.zchu.rxcache.diskconverter;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/** Stand-in for IDiskConverter of RxCache (zchu): how cached values are written and read back. */
public interface IDiskConverter {
	<T> T load(InputStream source, Type type);

	boolean writer(OutputStream sink, Object data);
}
