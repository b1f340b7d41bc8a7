/*
 * Crops a bitmap to its centered square and scales that square to a given edge length.
 */
package cn.welnotor.android.oneservice.aliVideo.util;

import android.graphics.Bitmap;

/**
 * 封面图处理
 */
public class BitmapUtils {

    /**
     * 从中间截取正方形，并缩放为 edgeLength x edgeLength
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (bitmap == null || edgeLength <= 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int side = Math.min(width, height);
        // For example, 1280x720 gives side 720 and offsets x 280, y 0; the 720x720 crop is then
        // scaled to edgeLength.
        Bitmap square = Bitmap.createBitmap(bitmap, (width - side) / 2, (height - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, edgeLength, edgeLength, true);
    }
}
