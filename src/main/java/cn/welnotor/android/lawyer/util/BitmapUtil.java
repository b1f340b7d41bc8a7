/*
 * Creates xUtils BitmapUtils loaders and writes bitmaps to files as JPEG. The saveImg variants
 * differ only in quality or in how the target file is given, and each delegates to save.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 网络图片加载器与图片保存
 */
public class BitmapUtil {

    /**
     * Returns a new loader on each call rather than a shared one.
     */
    public static BitmapUtils getbitmap(Context context) {
        return new BitmapUtils(context);
    }

    /** 以JPEG（质量100）保存 */
    public static void saveImg(Bitmap bitmap, File file) {
        save(bitmap, file, Bitmap.CompressFormat.JPEG, 100);
    }

    /** 以JPEG（质量80，用于上传）保存 */
    public static void saveImg2(Bitmap bitmap, File file) {
        save(bitmap, file, Bitmap.CompressFormat.JPEG, 80);
    }

    /** 保存到 path 目录下的 name 文件 */
    public static void saveImg(Bitmap bitmap, String path, String name) {
        save(bitmap, new File(path, name), Bitmap.CompressFormat.JPEG, 100);
    }

    private static void save(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        // A null bitmap silently writes nothing.
        if (bitmap == null) {
            return;
        }
        try {
            // Creates any missing parent directories first, so a nested path under a new folder
            // can be written.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(format, quality, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
