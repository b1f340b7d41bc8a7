/*
 * A TextView capped at COLLAPSED_LINES lines. Each click switches between that cap and no cap
 * through setMaxLines, and expanded records which one applies.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开的文字：超过 COLLAPSED_LINES 行时先折叠显示，点击展开/收起
 */
public class ExpandTextView extends TextView {

	private static final int COLLAPSED_LINES = 5;
	private boolean expanded = false;

	public ExpandTextView(Context context) {
		super(context);
		init();
	}

	public ExpandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setMaxLines(COLLAPSED_LINES);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				expanded = !expanded;
				// Integer.MAX_VALUE removes the cap; text shorter than five lines looks the same
				// in both states.
				setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
			}
		});
	}
}
