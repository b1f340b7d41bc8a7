/*
 * A full-screen share panel inflated from layout_share_pop2, with seven item views that all share
 * one caller listener. A root touch listener dismisses when a finger lifts above ll_share_content.
 * showWindow shows the window at the bottom, using the given parent view's window.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.welnotor.android.lawyer.R;

/**
 * 底部分享面板：微信、朋友圈、QQ、QQ空间、微博、复制链接和取消。
 * 各项点击都交给调用方的监听，按 view id 区分；点面板以外的地方关闭。
 */
public class SharePopView2 extends PopupWindow {

	private View mMenuView;

	public SharePopView2(Context context, View.OnClickListener itemsOnClick) {
		super(context);
		mMenuView = LayoutInflater.from(context).inflate(R.layout.layout_share_pop2, null);
		int[] ids = {R.id.tv_weixin, R.id.tv_friendnet, R.id.tv_qq, R.id.tv_qqzone, R.id.tv_sina,
				R.id.tv_copylink, R.id.bt_cancel};
		for (int id : ids) {
			// The items do not dismiss the panel themselves; the caller's listener decides, and it
			// must handle bt_cancel as well.
			mMenuView.findViewById(id).setOnClickListener(itemsOnClick);
		}
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int top = mMenuView.findViewById(R.id.ll_share_content).getTop();
				// An ACTION_UP above the content's top edge closes the panel; e.g. with a top of
				// 1100 px, lifting at y = 500 closes it.
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
					dismiss();
				}
				return true;
			}
		});
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.popupAnimation);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	/**
	 * 在页面底部显示
	 */
	public void showWindow(View parent) {
		// The parent view only supplies the window token; Gravity.BOTTOM with zero offsets places
		// the full-screen window.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
