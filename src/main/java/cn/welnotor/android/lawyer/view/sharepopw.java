/*
 * A full-screen dimmed popup listing six share targets and a cancel button. All of them forward
 * their clicks to the one listener supplied by the caller, which must tell them apart by view id.
 * The header text can be changed at any time after construction through setPopTitle. A release
 * above the ll_content panel dismisses the popup.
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
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

public class sharepopw extends PopupWindow {

	private View mMenuView;

	private TextView tv_title, tv_wb, tv_qq, tv_qzone, tv_wx,tv_pengyouquan,tv_wx_shoucang;
	private Button bt_cancel;

	/**
	 * tv_title is assigned in the constructor, so this works on any constructed instance, before
	 * or after the popup is shown.
	 */
	public void setPopTitle(String string) {
		tv_title.setText(string);
	}

	@SuppressWarnings("deprecation")
	public sharepopw(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.layout_share_pop, null);
		
		tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
		tv_wb = (TextView) mMenuView.findViewById(R.id.tv_wb);
		tv_qq = (TextView) mMenuView.findViewById(R.id.tv_qq);
		tv_qzone = (TextView) mMenuView.findViewById(R.id.tv_qzone);
		tv_wx = (TextView) mMenuView.findViewById(R.id.tv_wx);
		tv_pengyouquan = (TextView) mMenuView.findViewById(R.id.tv_pengyouquan);
		tv_wx_shoucang = (TextView) mMenuView.findViewById(R.id.tv_wx_shoucang);
		bt_cancel = (Button) mMenuView.findViewById(R.id.bt_cancel);

		// Neither these targets nor bt_cancel dismiss the popup here, so closing after a choice is
		// left to the caller's listener.
		tv_wb.setOnClickListener(itemsOnClick);
		tv_pengyouquan.setOnClickListener(itemsOnClick);
		tv_qq.setOnClickListener(itemsOnClick);
		tv_qzone.setOnClickListener(itemsOnClick);
		tv_wx.setOnClickListener(itemsOnClick);
		tv_wx_shoucang.setOnClickListener(itemsOnClick);
		bt_cancel.setOnClickListener(itemsOnClick);

		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Only an ACTION_UP above this panel's top edge closes the popup; every touch
				// reaching the root is consumed because the method returns true.
				int height = mMenuView.findViewById(R.id.ll_content).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}
				return true;
			}
		});

		 // The touch listener is attached to mMenuView itself, so registering it before
		 // setContentView makes no difference to how it behaves.
		 this.setContentView(mMenuView);
		 this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		 this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		 this.setFocusable(true);
		 this.setAnimationStyle(R.style.popupAnimation);
		 ColorDrawable dw = new ColorDrawable(0xb0000000);
		 this.setBackgroundDrawable(dw);//点击区域之外关闭popu

	}

}
