package com.zchu.rxcache.diskconverter;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;

/** Stand-in for GsonDiskConverter of RxCache (zchu): cached values are stored as Gson JSON. */
public class GsonDiskConverter implements IDiskConverter {
	private final Gson gson = new Gson();

	@Override
	public <T> T load(InputStream source, Type type) {
		return gson.fromJson(new InputStreamReader(source, java.nio.charset.StandardCharsets.UTF_8), type);
	}

	@Override
	public boolean writer(OutputStream sink, Object data) {
		try {
			Writer writer = new OutputStreamWriter(sink, java.nio.charset.StandardCharsets.UTF_8);
			gson.toJson(data, writer);
			writer.flush();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
