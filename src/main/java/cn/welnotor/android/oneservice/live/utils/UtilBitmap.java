/*
 * Works only when the view holds a BitmapDrawable with a bitmap; otherwise maskColor is applied as
 * a color filter instead. The blur comes from shrinking by radius and scaling back with filtering,
 * then maskColor is drawn over the result.
 */
package cn.welnotor.android.oneservice.live.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 把 ImageView 当前图片模糊后再蒙一层颜色（直播结束页背景）
 */
public class UtilBitmap {

	/**
	 * radius 越大越模糊（先缩小再放大）
	 */
	public void blurImageView(Context context, ImageView imageView, float radius, int maskColor) {
		Drawable drawable = imageView.getDrawable();
		if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
			imageView.setColorFilter(maskColor);
			return;
		}
		Bitmap source = ((BitmapDrawable) drawable).getBitmap();
		// Example: radius 8 on a 400x300 bitmap scales it down to 50x37 and back up to 400x300.
		// Neither side ever falls below 1 pixel.
		int scale = Math.max(1, (int) radius);
		Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / scale), Math.max(1, source.getHeight() / scale), true);
		// copy gives a mutable ARGB_8888 bitmap, so the Canvas can draw on it.
		Bitmap blurred = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true).copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(blurred).drawColor(maskColor);
		imageView.setImageDrawable(new BitmapDrawable(context.getResources(), blurred));
	}
}
