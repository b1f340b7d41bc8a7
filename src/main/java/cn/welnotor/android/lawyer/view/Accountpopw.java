/*
 * Full-screen popup with two option rows and a cancel button, all wired to the caller's listener.
 * It dims the screen behind its menu panel. A tap released above pop_layout dismisses it.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.welnotor.android.lawyer.R;

public class Accountpopw extends PopupWindow {
	private View mMenuView;

	private RelativeLayout rl_yinlian, rl_zhifubao;

	private Button btn_quxiao;

	public Accountpopw(Activity context, View.OnClickListener itemClickListener) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.layout_account_pop, null);
		rl_yinlian = (RelativeLayout) mMenuView.findViewById(R.id.rl_yinlian);
		rl_zhifubao = (RelativeLayout) mMenuView.findViewById(R.id.rl_zhifubao);
		btn_quxiao = (Button) mMenuView.findViewById(R.id.btn_quxiao);

		rl_yinlian.setOnClickListener(itemClickListener);
		rl_zhifubao.setOnClickListener(itemClickListener);
		// The listener receives the cancel button as well, so the caller decides what cancel does.
		btn_quxiao.setOnClickListener(itemClickListener);

		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popupAnimation);
		// Alpha 0xb0 is 176 of 255, roughly 69% opaque black.
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000)); // 实例化一个ColorDrawable颜色为半透明
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The panel's top edge in the root view's coordinates, which event.getY() also
				// uses.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true keeps the gesture here so ACTION_UP is delivered.
				return true;
			}
		});

	}

}
