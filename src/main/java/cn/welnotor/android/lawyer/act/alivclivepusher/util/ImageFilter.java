/*
 * Produces a Gaussian-blurred, downscaled copy of a bitmap using RenderScript's built-in blur,
 * following the steps listed below. The returned bitmap keeps the reduced size, not the source
 * size.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 1.设置图片缩放系数
 * 2.createScaledBitmap缩放原始图
 * 3.createBitmap复制缩放后的图作为输出图
 * 4.create创建RenderScript
 * 5.ScriptIntrinsicBlur类的create()方法创建一个高斯模糊对象
 * 6.通过createFromBitmap创建输入和输出的Allocation
 * 7.设置模糊的半径
 * 8.设置高斯模糊对象输入内存区域
 * 9.开始对资源进行高斯模糊
 * 10.把结果复制到输出图
 */

public class ImageFilter {

    private static final float BITMAP_SCALE = 0.4f;

    public static Bitmap blurBitmap(Context context, Bitmap srcBitmap, float radius) {
        // Scaling to 40% first, for example 1000x800 down to 400x320, means the blur processes far
        // fewer pixels and the same radius covers a larger share of the image.
        srcBitmap = Bitmap.createScaledBitmap(srcBitmap, Math.round(srcBitmap.getWidth() * BITMAP_SCALE),
                Math.round(srcBitmap.getHeight() * BITMAP_SCALE), false);

        Bitmap emptyBitmap = Bitmap.createBitmap(srcBitmap);

        final RenderScript rs = RenderScript.create(context);
        // The intrinsic is created for 4-channel 8-bit pixels, which matches ARGB_8888 bitmaps on
        // both allocations.
        final ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        final Allocation allIn = Allocation.createFromBitmap(rs, srcBitmap);
        final Allocation allOut = Allocation.createFromBitmap(rs, emptyBitmap);

        //设置模糊半径，在1 - 25之间变化
        blurScript.setRadius(radius);
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);

        allOut.copyTo(emptyBitmap);
        return emptyBitmap;
    }
}
