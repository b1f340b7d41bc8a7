/*
 * A TypeEvaluator<Float> for property animations whose value moves from start to end but passes
 * the end value on the way before settling on it.
 */
package cn.welnotor.android.lawyer.act.lawyerweb.widget;

import android.animation.TypeEvaluator;

public class ScaleEvaluator implements TypeEvaluator<Float> {

    private final float s = 1.70158f;
    float mDuration=0;
    public  void setDuration(float dura){
        mDuration=dura;
    }
    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {

        // ts is mDuration * fraction and calculate divides it by mDuration again, so any nonzero
        // duration gives the same result; setDuration must be called with a nonzero value first,
        // or ts/d becomes 0/0.
        return calculate(mDuration * fraction, startValue, endValue - startValue, mDuration);
    }

    public Float calculate(float ts, float b, float c, float d) {
        // With t = ts/d - 1 running from -1 to 0 the value goes from b to b + c; at t = -0.5 the
        // bracket is about 1.088, so halfway the value lies about 8.8% of c past the end before
        // coming back.
        return c*((ts=ts/d-1)*ts*((s+1)*ts + s) + 1) + b;
    }
}
