/*
 * Two static helpers. One fetches an image URL over HttpURLConnection and decodes it into a
 * Bitmap; the other writes a Bitmap as a JPEG file into an images folder under the app's external
 * files directory. returnBitMap blocks on network I/O.
 */
package cn.welnotor.android.oneservice.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.welnotor.android.lawyer.app.CustomApplication;

/**
 * 下载网络图片并保存到本地（网络请求，需在子线程调用）
 */
public class ImageDownloadUtils {

    /**
     * 根据图片地址取得Bitmap，失败返回null
     */
    public static Bitmap returnBitMap(String url) {
        Bitmap bitmap = null;
        try {
            // A malformed URL also lands in the catch below, since MalformedURLException is an
            // IOException, and the method returns null.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, and that null is returned as it
            // is.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 把Bitmap以jpg保存到应用图片目录下的fileName
     */
    public static File saveFile(Bitmap bm, String fileName) throws IOException {
        File dir = new File(CustomApplication.getAppContext().getExternalFilesDir(null), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        // Quality 100 keeps the most detail. An existing file with the same name is overwritten.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        return file;
    }
}
