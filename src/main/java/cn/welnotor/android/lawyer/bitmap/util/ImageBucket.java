/*
 * Groups images under one bucket name, with a count and list.
 */
package cn.welnotor.android.lawyer.bitmap.util;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
