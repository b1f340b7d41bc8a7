/*
 * Sets a view's horizontal translation by passing the value straight to View.setTranslationX.
 */
package cn.welnotor.android.lawyer.util.anima;

import android.view.View;

/**
 * 视图属性动画的辅助方法
 */
public class ViewHelper {

    public static void setTranslationX(View view, float translationX) {
        view.setTranslationX(translationX);
    }
}
