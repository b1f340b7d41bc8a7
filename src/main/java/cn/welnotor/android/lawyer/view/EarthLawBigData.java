/*
 * A vertical LinearLayout whose only content is a fixed title TextView, built in code by both
 * constructors.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 旧版首页的“法律大数据”栏目，显示栏目标题
 */
public class EarthLawBigData extends LinearLayout {

	public EarthLawBigData(Context context) {
		super(context);
		init(context);
	}

	public EarthLawBigData(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		TextView title = new TextView(context);
		// The padding is 12 dp in pixels: density 3.0 gives 36 px, and the cast truncates any
		// fraction.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		title.setPadding(padding, padding, padding, padding);
		title.setTextColor(0xFF333333);
		title.setText("法律大数据");
		addView(title);
	}
}
