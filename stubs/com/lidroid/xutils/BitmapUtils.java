package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for BitmapUtils of xUtils 2: display() loads the image at the URL over
 * HttpURLConnection in the background (kept in a memory cache) and sets it on the ImageView
 * (on any other view as its background), unless the view has since been given another URL.
 */
public class BitmapUtils {
	private static final LruCache<String, Bitmap> CACHE =
			new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getByteCount();
				}
			};
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	/** The URL each view was last given. */
	private static final Map<View, String> WANTED = new WeakHashMap<>();

	public BitmapUtils(Context context) {
	}

	public void display(final View imageView, final String uri) {
		WANTED.put(imageView, uri);
		Bitmap cached = CACHE.get(uri);
		if (cached != null) {
			show(imageView, cached);
			return;
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
					InputStream in = connection.getInputStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					connection.disconnect();
					if (bitmap == null) {
						return;
					}
					CACHE.put(uri, bitmap);
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							if (uri.equals(WANTED.get(imageView))) {
								show(imageView, bitmap);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private static void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		}
	}
}
