/*
 * Shows a full-screen, focusable popup from the shenhe_skip_pop layout over a translucent dark
 * backdrop, and exposes its title and content text views so callers can fill them before showing
 * it. The caller's click listener goes on the rl_know area, and a touch listener on the root view
 * dismisses the popup when a touch is released inside that area's bounds.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

/**
 * 提交审核的弹框
 *
 */
public class ShenHeSkipPopw extends PopupWindow {
	
	private View mMenuView;
	private RelativeLayout rl_know;
	private TextView tv_content,tv_title;

	public TextView getTv_content() {
		return tv_content;
	}

	public TextView getTv_title() {
		return tv_title;
	}

	//监听事件
	public ShenHeSkipPopw(Activity context,View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.shenhe_skip_pop, null);
		rl_know = (RelativeLayout) mMenuView.findViewById(R.id.rl_know);
		tv_content = (TextView) mMenuView.findViewById(R.id.tv_content);
		tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
		//知道了按钮
		rl_know.setOnClickListener(itemsOnClick);
		//设置弹出窗体的View
		this.setContentView(mMenuView);
		// MATCH_PARENT in both directions makes the popup and its backdrop cover the whole window.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置弹出窗体动画效果
		this.setAnimationStyle(R.style.popupAnimation);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		//mMenuView添加OnTouchListener监听判断获取触屏位置如果在按钮范围里面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The bounds are read on every touch rather than once in the constructor, because
				// no layout has run while the constructor executes and every bound would still be
				// zero there.
				int height = mMenuView.findViewById(R.id.rl_know).getTop();
				int bottom = mMenuView.findViewById(R.id.rl_know).getBottom();
				int left = mMenuView.findViewById(R.id.rl_know).getLeft();
				int right = mMenuView.findViewById(R.id.rl_know).getRight();
				int y=(int) event.getY();
				int x=(int) event.getX();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y>=height&&y<=bottom&&x>=left&&x<=right){
						dismiss();
					}
				}
				// Returning true consumes every touch on the root, so touches outside the button
				// are swallowed without dismissing the popup.
				return true;
			}
		});
	}
}
