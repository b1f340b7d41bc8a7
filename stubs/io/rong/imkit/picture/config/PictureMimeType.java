// Stand-in for the RongCloud IMKit's io.rong.imkit.picture.config.PictureMimeType (a small in-process
// replacement of the IM kit, written from the app's callers): what the picture selector lists.
package io.rong.imkit.picture.config;

public final class PictureMimeType {
	/** 图片和视频 */
	public static int ofAll() {
		return 0;
	}

	/** 只有图片 */
	public static int ofImage() {
		return 1;
	}
}
