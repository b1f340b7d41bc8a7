/*
 * Full-screen, dimmed popup built from the activity_orderxuanding layout. Its only own behaviour
 * is changing the title text through setPopTitle; callers show and dismiss it with the usual
 * PopupWindow calls.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

public class ChoicePayPop extends PopupWindow {
	private View mMenuView;
	private TextView tv_title;

	/**
	 * Safe to call any time after construction, because tv_title is bound in the constructor.
	 */
	public void setPopTitle(String title) {
		tv_title.setText(title);
	}

	public ChoicePayPop(Context context, final View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.activity_orderxuanding, null);
		tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
		
		// 设置View
		this.setContentView(mMenuView);
		// 设置宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获得焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.popupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}
}
