/*
 * Shows or hides the soft keyboard for the EditText given at construction, doing nothing when the
 * input method service is unavailable.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 控制某个输入框的软键盘
 */
public class SoftInputUtil {
    private final EditText editText;

    public SoftInputUtil(EditText editText) {
        this.editText = editText;
    }

    /**
     * true 弹出键盘（输入框获得焦点），false 收起
     */
    public void setImeVisibility(boolean visible) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (visible) {
            // Focus is requested first because showSoftInput acts on the view that is currently
            // taking input.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding needs only the view's window token; flags 0 hides the keyboard however it was
            // opened.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
