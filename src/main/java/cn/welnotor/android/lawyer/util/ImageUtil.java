/*
 * Supplies Universal Image Loader display options and rewrites local image files. compressImgs
 * runs on a new thread and downsamples each image by powers of two until its long side is at most
 * MAX_SIDE. It writes each result as JPEG into a target directory, replaces that list entry with
 * the new path, and hands the same list back through the Handler. rotatoImgBySenser rewrites a
 * file in place so that its pixels follow its EXIF orientation.
 */
package cn.welnotor.android.lawyer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;

import cn.welnotor.android.lawyer.app.CustomApplication;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 图片显示参数、压缩与方向校正
 */
public class ImageUtil {
    /** 压缩后的长边上限 */
    private static final int MAX_SIDE = 1280;

    /**
     * 默认的显示参数：内存与磁盘缓存
     */
    public static DisplayImageOptions getDefaultImageOptions() {
        // RGB_565 uses two bytes per pixel instead of four, halving bitmap memory at the cost of
        // alpha. considerExifParams lets the loader apply the EXIF rotation when decoding.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 加载中、地址为空和加载失败时都显示 resId
     */
    public static DisplayImageOptions getDisplayImageOptions(int resId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 在后台压缩图片到应用缓存目录，见 compressImgs(ArrayList, String, Handler)
     */
    public static void compressImgs(ArrayList files, Handler handler) {
        // The trailing slash is needed because the other overload joins output file names directly
        // onto dir.
        compressImgs(files, CustomApplication.getAppContext().getCacheDir().getAbsolutePath() + "/", handler);
    }

    /**
     * 在后台线程把列表中的图片压缩到 dir，列表中的路径就地换成压缩后的路径（不是图片的保持不变），
     * 完成后向 handler 发送消息，msg.obj 为该列表
     */
    public static void compressImgs(final ArrayList files, final String dir, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result of mkdirs is ignored. If the directory is missing, compress fails
                // writing, returns null, and the original path stays in the list.
                new File(dir).mkdirs();
                for (int i = 0; i < files.size(); i++) {
                    String path = String.valueOf(files.get(i));
                    // The loop index keeps the files of one batch apart even when
                    // System.currentTimeMillis returns the same value twice.
                    String out = compress(path, dir + "compress_" + System.currentTimeMillis() + "_" + i + ".jpg");
                    // Entries that cannot be decoded stay unchanged, so the returned list can mix
                    // original and compressed paths.
                    if (out != null) {
                        files.set(i, out);
                    }
                }
                // The Handler receives the mutated list itself, and the worker thread writes to
                // that list until this point. Callers should wait for this message before reading
                // the list.
                Message msg = handler.obtainMessage();
                msg.obj = files;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 压缩一张图片，不是图片时返回null
     */
    private static String compress(String path, String outPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the header, which reads the size without allocating pixels.
        // A file that is not an image yields no positive size and returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // For example, a 4000x3000 image: 4000/1 and 4000/2 exceed 1280, but 4000/4 = 1000 does
        // not. So sample is 4 and the output is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        try {
            FileOutputStream fos = new FileOutputStream(outPath);
            // Written as JPEG at quality 80. The decoded bitmap is recycled in finally whether or
            // not the write succeeded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            return outPath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * 按照片的 EXIF 方向把文件中的图片转正（就地保存）
     */
    public static void rotatoImgBySenser(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degree = 0;
            // Only the three plain rotations are handled. Mirrored or other orientation values
            // leave degree at 0, and the file is left untouched.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
            if (degree == 0) {
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // The rotated copy overwrites the original at quality 100. Bitmap.compress writes no
            // EXIF data, so the new file reads as normal orientation and a second call does
            // nothing.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            FileOutputStream fos = new FileOutputStream(path);
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
