/*
 * A full-screen dimmed popup offering take photo, pick photo and cancel buttons. Each button
 * forwards its click to the caller's listener, which must tell them apart by view id and decide
 * whether to dismiss. A release above the pop_layout panel dismisses the popup.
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

import cn.welnotor.android.lawyer.R;

/**
 * 反馈提交页面中的popuwindows  拍照上传
 */
public class popw extends PopupWindow {

	private Button btn_take_photo, btn_pick_photo, btn_quxiao;
	private View mMenuView;

	@SuppressWarnings("deprecation")
	public popw(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.layout_feedback_pop, null);
		btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
		btn_quxiao = (Button) mMenuView.findViewById(R.id.btn_quxiao);

		// None of these buttons dismisses the popup itself; closing on cancel is left to the
		// caller's listener.
		btn_pick_photo.setOnClickListener(itemsOnClick);
		btn_take_photo.setOnClickListener(itemsOnClick);
		btn_quxiao.setOnClickListener(itemsOnClick);
		
		 this.setContentView(mMenuView);
		 this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		 this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		 this.setFocusable(true);
		 this.setAnimationStyle(R.style.popupAnimation);
		 ColorDrawable dw = new ColorDrawable(0xb0000000);
		 this.setBackgroundDrawable(dw);//点击区域之外关闭popu
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// The panel's top edge is read on every touch, in mMenuView's own coordinates,
				// matching event.getY().
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches the root, so a release on the
				// panel's background below its top edge neither closes the popup nor passes
				// through.
				return true;
			}
		});

	}

}
