/*
 * Five stars are ImageViews created in init, and each star's click calls setStar with its 1-based
 * index. setStar clamps the count, swaps every star between the on and off drawables, and can play
 * a scale animation on the lit ones. setClickable is overridden to pass the flag to every star.
 * Each star's click also checks the bar's own clickable state, so read-only mode blocks rating
 * both ways.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;

/**
 * 五星评分：可点击时点第几颗星即评几星；setClickable(false) 后只显示
 */
public class RatingBarView extends LinearLayout {

	private static final int STAR_COUNT = 5;
	/**
	 * Number of lit stars, starting at 0; setStar keeps it within 0 to 5.
	 */
	private int starNum = 0;

	public RatingBarView(Context context) {
		super(context);
		init(context);
		// Called after init, so the override reaches the five stars that now exist.
		setClickable(true);
	}

	public RatingBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		// Reads the standard android:clickable attribute from XML with a default of true, and
		// applies it after init for the same reason.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.clickable});
		setClickable(a.getBoolean(0, true));
		a.recycle();
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		int size = (int) (22 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < STAR_COUNT; i++) {
			ImageView star = new ImageView(context);
			star.setImageResource(R.drawable.rating_star_off);
			LayoutParams lp = new LayoutParams(size, size);
			lp.rightMargin = size / 4;
			// Captured per star, so the third star, i = 2, rates 3.
			final int num = i + 1;
			star.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checks the bar's clickable flag at tap time, so setClickable(false) makes
					// the bar display-only.
					if (isClickable()) {
						setStar(num, true);
					}
				}
			});
			addView(star, lp);
		}
	}

	/**
	 * @param starNum   点亮的星数
	 * @param animation 是否以缩放动画点亮
	 */
	public void setStar(int starNum, boolean animation) {
		// Clamps out-of-range input; e.g. 7 becomes 5 and -1 becomes 0.
		this.starNum = Math.max(0, Math.min(starNum, STAR_COUNT));
		for (int i = 0; i < STAR_COUNT; i++) {
			ImageView star = (ImageView) getChildAt(i);
			star.setImageResource(i < this.starNum ? R.drawable.rating_star_on : R.drawable.rating_star_off);
			if (animation && i < this.starNum) {
				// Grows each lit star from half size to full about its center over 200 ms; with 3
				// stars and animation on, only the first three animate.
				ScaleAnimation scale = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
				scale.setDuration(200);
				star.startAnimation(scale);
			}
		}
	}

	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		// Loops over the actual children rather than STAR_COUNT, so it handles however many
		// children exist at the moment it is called.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setClickable(clickable);
		}
	}
}
