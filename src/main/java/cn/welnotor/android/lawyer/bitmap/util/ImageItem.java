/*
 * Serializable record of one image, with public fields and matching accessors. getBitmap decodes
 * the file lazily, downsampled by powers of two until the longer side is at most MAX_SIDE, and
 * caches the result in a transient field, so a deserialized copy decodes again.
 */
package cn.welnotor.android.lawyer.bitmap.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * 一张图片：相册中的id、缩略图与原图路径、是否选中；位图按需从原图解码
 */
public class ImageItem implements Serializable {
	/** 解码后长边的上限 */
	private static final int MAX_SIDE = 800;

	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
	private transient Bitmap bitmap;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public Bitmap getBitmap() {
		if (bitmap == null && imagePath != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The bounds-only pass reads the size without allocating pixels.
			BitmapFactory.decodeFile(imagePath, options);
			int sample = 1;
			// For a 3000x2000 image: 3000 is over 800, 3000/2 = 1500 is still over, and 3000/4 =
			// 750 fits, so sample is 4 and the bitmap is about 750x500.
			while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			bitmap = BitmapFactory.decodeFile(imagePath, options);
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
