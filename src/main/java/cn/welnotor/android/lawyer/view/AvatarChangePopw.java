/*
 * Full-screen popup with choose-picture, take-photo and cancel buttons over a partly transparent
 * black ARGB backdrop. All three buttons share the caller's listener, which tells them apart by
 * view id. The type argument only decides which explanatory views show. Type 1 shows the note and
 * the sample block, while types 2 and 3 hide the sample block and set the note to upload guidance
 * for a portrait photo or an organization photo. Any other type leaves both views as the layout
 * declares them.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

public class AvatarChangePopw extends PopupWindow {
	private View mMenuView;
	private Button rl_picture,rl_take_photo,rl_avatar_change_cancle;
	private int type = 0;
	private TextView tv_zhu;
	private LinearLayout shili_ll;
	
	@SuppressWarnings("deprecation")
    public AvatarChangePopw(Activity context,View.OnClickListener itemsOnClick,int type) {
		super(context);
		this.type = type;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.layout_pop_avatar_change, null);
		tv_zhu = (TextView) mMenuView.findViewById(R.id.tv_zhu);
		shili_ll = (LinearLayout) mMenuView.findViewById(R.id.shili_ll);
	
		if (type == 1) {
			tv_zhu.setVisibility(View.VISIBLE);
			shili_ll.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			shili_ll.setVisibility(View.GONE);
			tv_zhu.setVisibility(View.VISIBLE);
			tv_zhu.setText("请您上传竖版半身照或全身照，该照片将展示在您的详情页中。请确保照片清晰、美观、品质精良，以给客户留下良好的第一印象。（附件不超过5M，支持jpg，png，gif等图片格式；请勿选取全身或远景照片）。");
		} else if (type == 3) {
			shili_ll.setVisibility(View.GONE);
			tv_zhu.setVisibility(View.VISIBLE);
			tv_zhu.setText("请您上传竖版机构照片，该照片将展示在您的详情页中。请确保照片清晰、美观、品质精良，以给客户留下良好的第一印象。（附件不超过5M，支持jpg，png，gif等图片格式；请勿选取全身或远景照片）。");
		}
		rl_picture = (Button) mMenuView.findViewById(R.id.activity_picture);
		rl_take_photo = (Button) mMenuView.findViewById(R.id.activity_take_photo);
		rl_avatar_change_cancle = (Button) mMenuView.findViewById(R.id.rl_choose_pic_cancle);
		
		rl_picture.setOnClickListener(itemsOnClick);
		rl_take_photo.setOnClickListener(itemsOnClick);
		rl_avatar_change_cancle.setOnClickListener(itemsOnClick);
		
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// Focusable, so the popup takes touch and key input ahead of the window beneath it.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popupAnimation);
		ColorDrawable dw = new ColorDrawable(0xb0000000);// 背景
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// A touch above the top edge of pop_layout counts as outside the panel, and only
				// its ACTION_UP dismisses. With pop_layout's top at 900 px, a release at y 400
				// dismisses and one at y 1000 does not. Returning true consumes every touch that
				// reaches the root view itself.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
}
