/*
 * Captures the screen width and height in pixels at call time, and converts dp to pixels with the
 * system density.
 */
package com.rennevan.applib.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {
    private int widthPixels;
    private int heightPixels;

    /**
     * The values are copied once, so a later rotation or resize is not reflected in the returned
     * object.
     */
    public static ScreenUtil getScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ScreenUtil screen = new ScreenUtil();
        screen.widthPixels = dm.widthPixels;
        screen.heightPixels = dm.heightPixels;
        return screen;
    }

    public int getWidthPixels() {
        return widthPixels;
    }

    public int getHeightPixels() {
        return heightPixels;
    }

    /**
     * Uses the system resources' density rather than an app context. For example, 16dp at density
     * 3 is 48; adding 0.5 gives 48.5, which truncates to 48.
     */
    public static int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
