/*
 * Animates floating hearts. Each addHeart adds a text view at the bottom centre, moves it up by
 * the layout's height with a random sideways drift while fading it out over two seconds, and
 * removes it when the animation ends.
 */
package cn.welnotor.android.oneservice.live.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * 直播点赞：每次 addHeart 从底部飘起一颗心，随机颜色与横向偏移，飘到顶部消失
 */
public class HeartLayout extends FrameLayout {
	private static final int[] COLORS = {0xFFFF5C8A, 0xFFFF9800, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0};
	private final Random random = new Random();

	public HeartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeart() {
		final TextView heart = new TextView(getContext());
		heart.setText("\u2665");
		heart.setTextSize(24);
		// The color is chosen uniformly from the five-entry table.
		heart.setTextColor(COLORS[random.nextInt(COLORS.length)]);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		addView(heart, lp);
		// Height and width are read at call time, so a call before layout, when both are 0, gives
		// a heart that fades without moving. random.nextFloat() - 0.5f lies in [-0.5, 0.5), so a
		// draw of 0.9 on a 400-pixel-wide layout drifts 160 pixels right.
		heart.animate()
				.translationY(-getHeight())
				.translationX((random.nextFloat() - 0.5f) * getWidth())
				.alpha(0f)
				.setDuration(2000)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// Removing the view when the animation ends keeps finished hearts from
						// piling up as children.
						removeView(heart);
					}
				});
	}
}
