/*
 * A root layout that sees each touch before its children. When a finger goes down outside the
 * registered EditText while that field has focus, it clears the focus and hides the soft keyboard,
 * then dispatches the event as usual.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 含搜索框的根布局：点到输入框以外时，输入框失去焦点并收起键盘
 */
public class EditFocusLayout extends LinearLayout {

	/**
	 * Set through setEditText; while it is null every touch passes through unchanged.
	 */
	private EditText editText;

	public EditFocusLayout(Context context) {
		super(context);
	}

	public EditFocusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, so one gesture triggers this at most once.
		if (editText != null && ev.getAction() == MotionEvent.ACTION_DOWN && editText.hasFocus()) {
			Rect rect = new Rect();
			editText.getGlobalVisibleRect(rect);
			// The touch's raw X/Y is tested against the field's global visible rectangle; a touch
			// inside the field leaves the focus alone.
			if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				editText.clearFocus();
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
			}
		}
		// The event is always dispatched afterwards, so the tapped view still receives it.
		return super.dispatchTouchEvent(ev);
	}
}
