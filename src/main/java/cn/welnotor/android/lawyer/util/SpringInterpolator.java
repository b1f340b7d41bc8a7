/*
 * Maps progress x to 1 plus a sine damped by 2^(-10x), giving 0 at input 0 and about 1 at input 1;
 * factor sets the sine's period.
 */
package cn.welnotor.android.lawyer.util;

import android.view.animation.Interpolator;

/**
 * 弹动因子
 */
public class SpringInterpolator implements Interpolator {

    private float factor;

    public SpringInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float)(Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
