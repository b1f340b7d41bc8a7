/*
 * Builds a white horizontal bar of equally wide, centred text items, one per label. Callers can
 * restyle an item by its 1-based position or attach one click listener to all of them. The
 * listener tells the items apart by the Integer tag set at construction.
 */
package cn.welnotor.android.imkit.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 单聊顶部的四个操作：1 对方手机号，2 交换微信，3 加好友，4 备注。
 * 每项的 tag 是它的序号（Integer），点击回调同一个监听
 */
public class LayoutConversationHeader extends LinearLayout {
	private static final String[] LABELS = {"对方手机号", "交换微信", "加好友", "备注"};
	/**
	 * Holds the item views in label order, so items[k] carries tag k + 1; the setters read it at
	 * index - 1.
	 */
	private final TextView[] items = new TextView[LABELS.length];

	public LayoutConversationHeader(Context context) {
		this(context, null);
	}

	public LayoutConversationHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setBackgroundColor(Color.WHITE);
		for (int i = 0; i < LABELS.length; i++) {
			TextView item = new TextView(context);
			item.setText(LABELS[i]);
			item.setTag(i + 1);
			item.setGravity(Gravity.CENTER);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			item.setTextColor(Color.parseColor("#666666"));
			item.setPadding(0, 24, 0, 24);
			// Width 0 with weight 1 splits the bar's width evenly among the four items.
			addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			items[i] = item;
		}
	}

	/**
	 * index 从 1 开始；drawable 为 0 时不显示图标
	 */
	public void setMsgAndDrawable(int index, int drawable, String msg) {
		TextView item = items[index - 1];
		item.setText(msg);
		// The icon goes in the top slot, above the text; the other three slots are set to 0 and so
		// hold no drawable.
		item.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
	}

	public void setTxtColor(int index, int color) {
		items[index - 1].setTextColor(color);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The listener goes to each item rather than to the bar itself, so the View passed to
		// onClick is the item, and its tag gives the position.
		for (TextView item : items) {
			item.setOnClickListener(l);
		}
	}
}
