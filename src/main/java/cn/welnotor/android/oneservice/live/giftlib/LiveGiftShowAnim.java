/*
 * Slides a view in from beyond the left edge of the screen over 300 ms. After a 3000 ms pause it
 * fades the view out over 300 ms and then runs the end callback.
 */
package cn.welnotor.android.oneservice.live.giftlib;

import android.view.View;

/**
 * 礼物条的动画：从左侧滑入，停留后淡出
 */
public class LiveGiftShowAnim {
	private static final long STAY = 3000;

	public void startAnim(View view, Runnable end) {
		view.setTranslationX(-view.getResources().getDisplayMetrics().widthPixels);
		view.setAlpha(1f);
		view.animate().translationX(0).setDuration(300).withEndAction(fadeOut(view, end));
	}

	private Runnable fadeOut(final View view, final Runnable end) {
		return new Runnable() {
			@Override
			public void run() {
				view.animate().alpha(0f).setStartDelay(STAY).setDuration(300).withEndAction(end);
			}
		};
	}
}
