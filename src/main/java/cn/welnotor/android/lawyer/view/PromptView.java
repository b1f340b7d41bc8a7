/*
 * A vertical, centered empty-state view built in code: a fixed no-data icon above one gray line of
 * text, whose content setData replaces.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

/**
 * 列表为空时的提示：图标加一行文字
 */
public class PromptView extends LinearLayout {

	private TextView tv_prompt;

	public PromptView(Context context) {
		super(context);
		init(context);
	}

	public PromptView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// The icon is 80 dp square; e.g. at density 3.0 that is 240 px.
		int size = (int) (80 * getResources().getDisplayMetrics().density);
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.pull_error_no_data);
		addView(iv, new LayoutParams(size, size));
		tv_prompt = new TextView(context);
		tv_prompt.setTextColor(0xFF999999);
		// Top padding of one eighth of the icon size, 10 dp, separates the text from the icon.
		tv_prompt.setPadding(0, size / 8, 0, 0);
		addView(tv_prompt);
	}

	public void setData(String text) {
		tv_prompt.setText(text);
	}
}
