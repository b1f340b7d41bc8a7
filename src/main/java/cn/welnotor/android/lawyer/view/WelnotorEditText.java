/*
 * An EditText for comment input that adds no behavior of its own.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 评论输入框
 */
public class WelnotorEditText extends EditText {

	public WelnotorEditText(Context context) {
		super(context);
	}

	public WelnotorEditText(Context context, AttributeSet attrs) {
		// Passing editTextStyle keeps the default style that the platform's own two-argument
		// constructor applies.
		super(context, attrs, android.R.attr.editTextStyle);
	}
}
