/*
 * A root layout that can hide the soft keyboard when a touch goes down outside the focused
 * EditText. The touch itself is still dispatched as usual.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 页面根布局。开启自动隐藏键盘后，点到输入框以外的地方时收起软键盘。
 */
public class WelnotorLinearLayout extends LinearLayout {

	/**
	 * Off by default, so the layout acts like a plain LinearLayout until
	 * setAutoHideKeyboardEnabled(true) is called.
	 */
	private boolean autoHideKeyboard = false;

	public WelnotorLinearLayout(Context context) {
		super(context);
	}

	public WelnotorLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAutoHideKeyboardEnabled(boolean enabled) {
		this.autoHideKeyboard = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (autoHideKeyboard && ev.getAction() == MotionEvent.ACTION_DOWN) {
			View focus = findFocus();
			if (focus instanceof EditText) {
				Rect rect = new Rect();
				focus.getGlobalVisibleRect(rect);
				// The touch's raw coordinates are tested against the focused field's global
				// visible rectangle. Touching the field itself keeps the keyboard open.
				if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
					InputMethodManager imm = (InputMethodManager) getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
					}
				}
			}
		}
		// This method never clears focus, so it does not change which view holds focus after the
		// keyboard hides.
		return super.dispatchTouchEvent(ev);
	}
}
