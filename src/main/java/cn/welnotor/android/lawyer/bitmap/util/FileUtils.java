/*
 * Builds the app's external storage folder path once, at class load, and writes bitmaps there as
 * JPEG files.
 */
package cn.welnotor.android.lawyer.bitmap.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 应用在外部存储上的目录与图片保存
 */
public class FileUtils {

	/** 应用文件的根目录，以 "/" 结尾 */
	public static String SDPATH = Environment.getExternalStorageDirectory() + "/welnotor/";

	/**
	 * 以JPEG保存到 SDPATH 下，返回文件路径，失败时为null
	 */
	public static String saveBitmap(Bitmap bm, String picName) {
		try {
			File dir = new File(SDPATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File f = new File(SDPATH, picName);
			// Quality is 90. Any exception, including a folder that mkdirs could not create, is
			// printed and turned into a null return.
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			return f.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
