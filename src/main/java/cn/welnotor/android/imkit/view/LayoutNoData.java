/*
 * Shows a centred, vertical placeholder for empty lists: grey default text with a hidden image.
 * setMsgAndImage replaces both with a given picture and message and makes the image visible.
 */
package cn.welnotor.android.imkit.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表为空时显示的“暂无数据”
 */
public class LayoutNoData extends LinearLayout {

	private ImageView image;
	private TextView text;

	public LayoutNoData(Context context) {
		this(context, null);
	}

	public LayoutNoData(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setOrientation(VERTICAL);
		image = new ImageView(context);
		// GONE keeps the image from taking any space until setMsgAndImage supplies a resource.
		image.setVisibility(GONE);
		addView(image);
		text = new TextView(context);
		text.setText("暂无数据");
		text.setTextColor(Color.parseColor("#999999"));
		text.setPadding(0, 80, 0, 80);
		addView(text);
	}

	/**
	 * 换成指定的图片和提示文字
	 */
	public void setMsgAndImage(int resId, String msg) {
		image.setImageResource(resId);
		image.setVisibility(VISIBLE);
		text.setText(msg);
	}
}
