/*
 * A horizontal row built in code: a name TextView that takes the spare width and a check-mark
 * TextView at the right end. setData colors the name blue and shows the mark when selected;
 * otherwise the text is dark gray and the mark is hidden.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

/**
 * 筛选列表的一行：选中项文字变蓝并在右侧显示“✓”
 */
public class FilterListItemLayout extends LinearLayout {

	private TextView tv_name;
	private TextView tv_check;

	public FilterListItemLayout(Context context) {
		super(context);
		init(context);
	}

	public FilterListItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 14 dp of padding on every side, converted to pixels by density and truncated.
		int padding = (int) (14 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		tv_name = new TextView(context);
		// Width 0 with weight 1 gives the name all the space left after the check mark.
		addView(tv_name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		tv_check = new TextView(context);
		tv_check.setText("✓");
		tv_check.setTextColor(getResources().getColor(R.color.common_font_blue));
		addView(tv_check);
	}

	public void setData(String name, boolean selected) {
		tv_name.setText(name);
		tv_name.setTextColor(selected ? getResources().getColor(R.color.common_font_blue) : 0xFF333333);
		// INVISIBLE rather than GONE keeps the mark's width reserved, so names line up whether or
		// not they are selected.
		tv_check.setVisibility(selected ? VISIBLE : INVISIBLE);
	}
}
