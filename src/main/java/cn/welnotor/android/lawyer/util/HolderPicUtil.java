/*
 * Holds one lazily created placeholder drawable, shared by every caller of getHolderPic.
 */
package cn.welnotor.android.lawyer.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片加载时的占位图（浅灰底）
 */
public class HolderPicUtil {
    private static HolderPicUtil mInstance;
    /**
     * The same Drawable instance is returned every time, so any state set on it, such as bounds,
     * is shared across all users.
     */
    private final Drawable holderPic = new ColorDrawable(0xFFEEEEEE);

    public static synchronized HolderPicUtil getInstance() {
        if (mInstance == null) {
            mInstance = new HolderPicUtil();
        }
        return mInstance;
    }

    public Drawable getHolderPic() {
        return holderPic;
    }
}
