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
 * 旧版首页的“法律之家”栏目，显示栏目标题
 */
public class HomeLawHomeView extends LinearLayout {

	public HomeLawHomeView(Context context) {
		super(context);
		init(context);
	}

	public HomeLawHomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		TextView title = new TextView(context);
		// The padding is 12 dp in pixels: density 2.0 gives 24 px, and the cast truncates any
		// fraction.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		title.setPadding(padding, padding, padding, padding);
		title.setTextColor(0xFF333333);
		title.setText("法律之家");
		addView(title);
	}
}
