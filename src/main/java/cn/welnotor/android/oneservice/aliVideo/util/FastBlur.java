/*
 * Blurs a bitmap with a box blur along rows and then columns, done twice. doBlur reads the pixels
 * into an int array, alternates boxBlur between that array and a scratch array, and writes the
 * result back. clamp repeats edge pixels, and index walks a row or a column of the same row-major
 * array.
 */
package cn.welnotor.android.oneservice.aliVideo.util;

import android.graphics.Bitmap;

/**
 * 高斯模糊的近似：横竖方向各做两遍均值模糊，用于分享页的背景
 */
public class FastBlur {

    /**
     * @param radius 模糊半径（像素）
     * @param canReuseInBitmap true时直接在原图上模糊，否则先复制一份
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // With canReuseInBitmap true, the source itself is changed only if it is mutable;
        // otherwise an ARGB_8888 copy is blurred and returned.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
                : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the bitmap, possibly the copy, unchanged.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pix, tmp, w, h, radius, true);
            boxBlur(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 一行（或一列）内对 [i-radius, i+radius] 取平均，超出边界的取边缘像素
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int div = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            // Running sums per channel for the window around position 0, where negative k clamps
            // to the first pixel.
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = src[index(line, clamp(k, len), w, horizontal)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[index(line, i, w, horizontal)] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                // Slides the window one step by dropping i-radius and adding i+radius+1. With
                // radius 1 and values 10,20,30,40, the sums 40, 60, 90 and 110 give 13, 20, 30 and
                // 36.
                int pOut = src[index(line, clamp(i - radius, len), w, horizontal)];
                int pIn = src[index(line, clamp(i + radius + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
