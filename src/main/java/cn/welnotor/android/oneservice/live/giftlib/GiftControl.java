/*
 * Queues gift announcements and shows at most maxCount GiftShowView banners at a time in
 * giftLayout. loadGift adds a bean to the queue and tries to show it. Each banner's finish
 * callback removes that banner and pulls the next bean, so the queue drains as banners end.
 * setGiftLayout must be called first; until then, beans only pile up in the queue.
 */
package cn.welnotor.android.oneservice.live.giftlib;

import android.content.Context;
import android.widget.LinearLayout;

import cn.welnotor.android.oneservice.live.bean.GiftShowBean;
import cn.welnotor.android.oneservice.live.customview.GiftShowView;

import java.util.LinkedList;

/**
 * 礼物排队显示：同时最多 maxCount 条，其余等前面的飘完
 */
public class GiftControl {
	private final Context context;
	private final LinkedList<GiftShowBean> queue = new LinkedList<>();
	private LinearLayout giftLayout;
	private int maxCount;
	private LiveGiftShowAnim anim = new LiveGiftShowAnim();

	public GiftControl(Context context) {
		this.context = context;
	}

	public GiftControl setGiftLayout(LinearLayout giftLayout, int maxCount) {
		this.giftLayout = giftLayout;
		this.maxCount = maxCount;
		return this;
	}

	public GiftControl setCustormAnim(LiveGiftShowAnim anim) {
		this.anim = anim;
		return this;
	}

	public void loadGift(GiftShowBean bean) {
		queue.add(bean);
		showNext();
	}

	private void showNext() {
		// The child count of giftLayout is taken as the number of banners on screen, so a maxCount
		// of 0 shows none.
		if (giftLayout == null || queue.isEmpty() || giftLayout.getChildCount() >= maxCount) {
			return;
		}
		GiftShowBean bean = queue.poll();
		final GiftShowView view = new GiftShowView(context);
		view.setAnim(anim);
		giftLayout.addView(view);
		view.setOnViewFinish(new GiftShowView.OnViewFinish() {
			@Override
			public void onFinish() {
				giftLayout.removeView(view);
				showNext();
			}
		});
		view.setGiftShow(bean.getGift(), bean.getUserInfo());
	}
}
