package com.rennevan.applib.common;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 界面通用方法
 */
public class UICommon {

    /**
     * 绕中心无限循环旋转的动画（加载中）
     */
    public static RotateAnimation getRotateAnimationForLoop(Context context) {
        RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        return anim;
    }
}
