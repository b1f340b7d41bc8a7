/*
 * Full-screen popup for choosing between a "geren" row and a "qiye" row. The caller's listener
 * handles clicks on both rows, and isQiYe picks which row starts with the btn_xuanze_h image. A
 * tap released above pop_layout resets the arrow image on the hosting activity and dismisses the
 * popup. For that reason the Activity passed in must be a FuWuFangMsgActivity, or the cast in the
 * touch handler throws ClassCastException.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.FuWuFangMsgActivity;

public class AccountMsgManagerPopw extends PopupWindow {
	private Context context;
	private View mMenuView;
	private RelativeLayout rl_geren, rl_qiye;
	
	private ImageView iv_geren, iv_qiye;

	/**
	 * Exposed so the click listener can swap the selection images after a choice.
	 */
	public ImageView getIv_geren() {
		return iv_geren;
	}

	public ImageView getIv_qiye() {
		return iv_qiye;
	}

	public AccountMsgManagerPopw(Activity context,
			View.OnClickListener itemClickListener, boolean isQiYe) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.layout_pop_account_msg_manager,
				null);
		rl_geren = (RelativeLayout) mMenuView.findViewById(R.id.rl_geren);
		rl_qiye = (RelativeLayout) mMenuView.findViewById(R.id.rl_qiye);

		iv_geren = (ImageView) mMenuView.findViewById(R.id.iv_geren);
		iv_qiye = (ImageView) mMenuView.findViewById(R.id.iv_qiye);
		// The chosen row gets btn_xuanze_h and the other btn_xuanze_n.
		if (isQiYe) {
			iv_qiye.setImageDrawable(context.getResources().getDrawable(
					R.drawable.btn_xuanze_h));
			iv_geren.setImageDrawable(context.getResources().getDrawable(
					R.drawable.btn_xuanze_n));
		} else {
			iv_geren.setImageDrawable(context.getResources().getDrawable(
					R.drawable.btn_xuanze_h));
			iv_qiye.setImageDrawable(context.getResources().getDrawable(
					R.drawable.btn_xuanze_n));
		}

		rl_geren.setOnClickListener(itemClickListener);
		rl_qiye.setOnClickListener(itemClickListener);

		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popupAnimation);
		this.setBackgroundDrawable(new ColorDrawable(0)); // 实例化一个完全透明的ColorDrawable
		// The window fills the screen, so closing it depends on the touch listener below.
		this.setOutsideTouchable(false);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Top of pop_layout in mMenuView's coordinates, the same space as event.getY().
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Only a release above the menu panel counts as a tap outside it.
					if (y < height) {
						((FuWuFangMsgActivity) AccountMsgManagerPopw.this.context)
								.getIv_arrow()
								.setImageDrawable(
										AccountMsgManagerPopw.this.context.getResources().getDrawable(
												R.drawable.temp_home_arrow));
						dismiss();
					}
				}
				// Consumes every touch on the root view, including the down event, so the up event
				// arrives here.
				return true;
			}
		});

	}

}
