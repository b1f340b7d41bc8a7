package com.rennevan.applib.image;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片压缩与保存
 */
public class ImageUtil {

    public interface CompressCallback {
        void success(InputStream inputStream, String type);

        void failed(Exception e);
    }

    /**
     * 把图片缩到 maxWidth x maxHeight 以内，再按 qualityStep 逐步降低JPEG质量直到不超过 maxSize 字节
     */
    public static void compressImage(String path, int maxSize, int maxWidth, int maxHeight, int qualityStep,
                                     CompressCallback callback) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IllegalArgumentException("cannot decode " + path);
            }
            int quality = 100;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(CompressFormat.JPEG, quality, bos);
            while (bos.size() > maxSize && quality > qualityStep) {
                quality -= qualityStep;
                bos.reset();
                bitmap.compress(CompressFormat.JPEG, quality, bos);
            }
            bitmap.recycle();
            callback.success(new ByteArrayInputStream(bos.toByteArray()), "jpg");
        } catch (Exception e) {
            callback.failed(e);
        }
    }

    /**
     * 保存图片到文件，成功返回true
     */
    public static boolean saveImage(Bitmap bitmap, String path, CompressFormat format) {
        try {
            File file = new File(path);
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(file);
            boolean ok = bitmap.compress(format, 100, fos);
            fos.flush();
            fos.close();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
