// Stand-in for the RongCloud IMKit's io.rong.imkit.picture.engine.GlideKitImageEngine (a small in-process
// replacement of the IM kit, written from the app's callers): loads the picture selector's thumbnails with
// the served Glide.
package io.rong.imkit.picture.engine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideKitImageEngine {
	private static final GlideKitImageEngine sInstance = new GlideKitImageEngine();

	public static GlideKitImageEngine getInstance() {
		return sInstance;
	}

	public void loadImage(Context context, String path, ImageView imageView) {
		Glide.with(context).load(path).centerCrop().into(imageView);
	}
}
