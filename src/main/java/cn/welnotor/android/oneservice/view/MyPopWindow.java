/*
 * Only showAsDropDown is overridden. The height is replaced only when it is MATCH_PARENT on
 * Android 7.0 or later; otherwise the call passes straight through.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 下拉弹窗。Android 7.0起高度为MATCH_PARENT的弹窗会从屏幕顶部盖住anchor，
 * 这里改为anchor下方到屏幕底部的高度
 */
public class MyPopWindow extends PopupWindow {

    public MyPopWindow(Context context) {
        super(context);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: a display 1920 pixels tall with the anchor's visible bottom at 300 gives a
            // height of 1620. The new height stays set for later calls.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
