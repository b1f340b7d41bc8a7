package com.rennevan.applib.common;

import android.content.Context;

import com.rennevan.applib.view.RoundToast;

/**
 * 通用方法
 */
public class Common {

    /**
     * 用圆角Toast显示信息，已有的Toast会被取消，返回新显示的Toast
     */
    public static RoundToast ShowMessageByRoundToast(Context context, RoundToast roundToast, String info) {
        if (roundToast != null) {
            roundToast.cancel();
        }
        roundToast = RoundToast.makeText(context, info);
        roundToast.show();
        return roundToast;
    }

    /**
     * 百分比（0-100）
     */
    public static int getPercent(int current, int total) {
        if (total <= 0) {
            return 0;
        }
        return (int) (current * 100L / total);
    }
}
