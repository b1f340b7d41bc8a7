/*
 * Moves the given ImageView's translationX and translationY together from their current values to
 * 500 px each over 2 seconds at constant speed, a straight diagonal toward the bottom right. The
 * view is not reset when the animation ends.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class PraiseAnimater {
        public static void start(ImageView imageView){
           ObjectAnimator xTraont = ObjectAnimator.ofFloat(imageView,"translationX",500);
            ObjectAnimator yTraont = ObjectAnimator.ofFloat(imageView,"translationY",500);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(2000);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.play(xTraont).with(yTraont);
            animatorSet.start();
        }
}
