/*
 * Shows one floating banner announcing who sent which gift and how many. setGiftShow fills the
 * text and starts the animation. When the animation ends, OnViewFinish lets the owner remove the
 * view.
 */
package cn.welnotor.android.oneservice.live.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.oneservice.live.bean.GiftInfoBean;
import cn.welnotor.android.oneservice.live.giftlib.LiveGiftShowAnim;

import io.rong.imlib.model.UserInfo;

/**
 * 一条飘过的礼物：“谁 送出 礼物 ×数量”，动画结束后回调 OnViewFinish
 */
public class GiftShowView extends LinearLayout {
	private final TextView text;
	private OnViewFinish onViewFinish;
	/**
	 * Defaults to a fresh animation. GiftControl replaces it with its shared one before calling
	 * setGiftShow.
	 */
	private LiveGiftShowAnim anim = new LiveGiftShowAnim();

	public interface OnViewFinish {
		void onFinish();
	}

	public GiftShowView(Context context) {
		super(context);
		text = new TextView(context);
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(0x88000000);
		text.setPadding(20, 8, 20, 8);
		addView(text);
	}

	public void setAnim(LiveGiftShowAnim anim) {
		this.anim = anim;
	}

	public void setGiftShow(GiftInfoBean.DBean gift, UserInfo user) {
		// A null user or an empty name shows a fixed placeholder. On the next line, a count below
		// one is shown as 1.
		String name = user == null || TextUtils.isEmpty(user.getName()) ? "用户" : user.getName();
		text.setText(name + " 送出 " + gift.getGiftName() + " ×" + Math.max(1, gift.getCount()));
		anim.startAnim(this, new Runnable() {
			@Override
			public void run() {
				// If no OnViewFinish has been set by the time the animation ends, the end passes
				// without any callback.
				if (onViewFinish != null) {
					onViewFinish.onFinish();
				}
			}
		});
	}

	public void setOnViewFinish(OnViewFinish onViewFinish) {
		this.onViewFinish = onViewFinish;
	}
}
