// Stand-in for the RongCloud IMKit's io.rong.imkit.widget.AsyncImageView (a small in-process replacement of
// the IM kit, written from the app's callers): an ImageView that loads a portrait from a URL (through the
// served Glide), optionally cut to a circle, with a default picture while loading or on failure.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class AsyncImageView extends ImageView {
	private boolean circle;

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCircle(boolean circle) {
		this.circle = circle;
	}

	public void setAvatar(String url, int defaultResId) {
		RequestOptions options = new RequestOptions().placeholder(defaultResId).error(defaultResId);
		if (circle) {
			options = options.circleCrop();
		}
		Glide.with(getContext()).load(url).apply(options).into(this);
	}
}
