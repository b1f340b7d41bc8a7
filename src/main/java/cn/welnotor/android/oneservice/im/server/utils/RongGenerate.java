/*
 * Draws a 120 by 120 bitmap, fills it with a palette color picked from the user id, and writes the
 * name's first character centered in white. It compresses the bitmap to PNG in the cache directory
 * and returns the file's Uri string. The same userId always maps to the same color and the same
 * file, so each call overwrites the previous image.
 */
package cn.welnotor.android.oneservice.im.server.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;

import cn.welnotor.android.lawyer.app.CustomApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 没有头像的用户生成默认头像：底色由 id 决定，中间是名字的第一个字；存到缓存目录，返回 file:// 地址
 */
public class RongGenerate {
    private static final int[] COLORS = {0xFFE97FFB, 0xFF00B8D4, 0xFF82B2FF, 0xFFF3DB73, 0xFFF0857C};

    public static String generateDefaultAvatar(String userName, String userId) {
        // A null or empty name falls back to #.
        String text = TextUtils.isEmpty(userName) ? "#" : userName.substring(0, 1);
        // The file name depends only on userId; a null userId gives avatar_null.png.
        File file = new File(CustomApplication.getAppContext().getCacheDir(), "avatar_" + userId + ".png");
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The index is the absolute hash of the id modulo the palette size, so one id keeps one
        // color across calls.
        canvas.drawColor(COLORS[Math.abs(String.valueOf(userId).hashCode()) % COLORS.length]);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(60);
        paint.setTextAlign(Paint.Align.CENTER);
        // Shifting by half of ascent plus descent centers the glyph vertically on y 60; ascent is
        // negative, so ascent -56 and descent 14 put the baseline at 60 + 21 = 81.
        canvas.drawText(text, 60, 60 - (paint.ascent() + paint.descent()) / 2, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only logged, and the Uri is still returned.
            NLog.e("RongGenerate", e.toString());
        }
        return Uri.fromFile(file).toString();
    }
}
