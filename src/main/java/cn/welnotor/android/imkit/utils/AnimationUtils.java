/*
 * Single helper that pulses a view once, growing from its centre and shrinking back.
 */
package cn.welnotor.android.imkit.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 点赞等操作的小动画
 */
public class AnimationUtils {

	/**
	 * 放大再复原一次
	 */
	public static void setScaleDynamicAnim(View view) {
		// A 0.5/0.5 pivot relative to the view scales it about its centre; one REVERSE repeat
		// brings it back, so the whole pulse takes 400 ms.
		ScaleAnimation animation = new ScaleAnimation(1f, 1.4f, 1f, 1.4f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(200);
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(animation);
	}
}
