/*
 * A full-width popup shown at the bottom of the activity window. It wraps an AnchorShowLayout and
 * forwards the lawyer data and the collected state to it.
 */
package cn.welnotor.android.oneservice.live.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.oneservice.live.layout.AnchorShowLayout;

/**
 * 从底部弹出的主播（律师）名片
 */
public class AnchorShowPopup extends PopupWindow {
	private final Context context;
	private final AnchorShowLayout anchorLayout;

	public AnchorShowPopup(Context context) {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.context = context;
		anchorLayout = new AnchorShowLayout(context, null);
		setContentView(anchorLayout);
		// Being focusable and outside-touchable, with a non-null background, lets a tap outside
		// the popup or the back key dismiss it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public AnchorShowLayout getAnchoeLayout() {
		return anchorLayout;
	}

	public void setData(LawyerDetail data) {
		anchorLayout.setData(data);
	}

	/**
	 * 已收藏该主播
	 */
	public void setCollect() {
		anchorLayout.setCollect();
	}

	public void showBottom() {
		// An Activity context is needed to reach the decor view that the popup anchors on; with
		// any other context showBottom does nothing.
		if (context instanceof Activity) {
			showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}
}
