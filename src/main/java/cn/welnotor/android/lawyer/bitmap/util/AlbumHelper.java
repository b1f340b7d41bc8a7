/*
 * Process-wide reader of the device image store that groups images by album name. init must supply
 * a Context before the first getImagesBucketList call. That call scans only once unless refresh is
 * true, and it returns a new list over the cached buckets. Buckets keep the order in which their
 * first image appears in the newest-first query.
 */
package cn.welnotor.android.lawyer.bitmap.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读取手机相册：按相册（bucket）分组的图片
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private ContentResolver cr;
	private final LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
	private boolean hasBuildImagesBucketList = false;

	private AlbumHelper() {
	}

	public static synchronized AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the first resolver is kept, so later init calls change nothing.
		if (cr == null) {
			cr = context.getContentResolver();
		}
	}

	/**
	 * @param refresh true 时重新读取相册
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuildImagesBucketList) {
			buildImagesBucketList();
		}
		// The returned list is new, so reordering it leaves the cache alone, but it holds the same
		// bucket objects.
		return new ArrayList<ImageBucket>(bucketList.values());
	}

	private void buildImagesBucketList() {
		bucketList.clear();
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATA};
		// Rows are sorted by modification date, newest first, so both the bucket order and each
		// bucket's image order follow that date.
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cur != null) {
			while (cur.moveToNext()) {
				String bucketName = cur.getString(1);
				// Buckets are keyed by display name, so two folders with the same name merge into
				// one bucket.
				ImageBucket bucket = bucketList.get(bucketName);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = bucketName;
					bucket.imageList = new ArrayList<ImageItem>();
					bucketList.put(bucketName, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = cur.getString(0);
				item.imagePath = cur.getString(2);
				// No separate thumbnail is queried, so the full image path also serves as the
				// thumbnail path.
				item.thumbnailPath = item.imagePath;
				bucket.imageList.add(item);
				bucket.count++;
			}
			cur.close();
		}
		hasBuildImagesBucketList = true;
	}
}
