/*
 * Each source is taken as an absolute URL. A relative path fails in new URL and leaves its image
 * empty. The library's constructors that take a base URL and a width option are not offered here.
 */
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for HtmlHttpImageGetter (sufficientlysecure HtmlTextView): the images of the HTML are
 * downloaded over HttpURLConnection in the background; each shows, scaled to the text width, once
 * loaded, and the TextView is laid out again.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {
	private final TextView container;

	public HtmlHttpImageGetter(TextView textView) {
		this.container = textView;
	}

	@Override
	public Drawable getDrawable(final String source) {
		final UrlDrawable urlDrawable = new UrlDrawable();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
					InputStream in = connection.getInputStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					connection.disconnect();
					if (bitmap == null) {
						return;
					}
					container.post(new Runnable() {
						@Override
						public void run() {
							int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
							if (width <= 0 || width > bitmap.getWidth()) {
								width = bitmap.getWidth();
							}
							int height = bitmap.getHeight() * width / bitmap.getWidth();
							urlDrawable.drawable = new BitmapDrawable(container.getResources(), bitmap);
							urlDrawable.drawable.setBounds(0, 0, width, height);
							urlDrawable.setBounds(0, 0, width, height);
							container.setText(container.getText());
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		return urlDrawable;
	}

	/** Empty until its image has loaded. */
	private static class UrlDrawable extends BitmapDrawable {
		Drawable drawable;

		@Override
		public void draw(Canvas canvas) {
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}
	}
}
