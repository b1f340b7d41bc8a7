/*
 * Comment input bar built in code: a stretching EditText beside a 发送 label. Pressing the label
 * trims the text, and if it is non-empty and a listener was set through setOnClick, stores the
 * text as the label's tag and calls the listener with the label. The listener therefore reads the
 * comment from v.getTag(). Sending does not clear the field; callers call clear afterwards to
 * empty it and hide the keyboard.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部评论/回复输入框：点击“发送”时把输入的文字放进发送按钮的 tag 再交给 setOnClick 的监听
 */
public class ReplyLayout extends LinearLayout {
    private EditText et;
    private TextView tvSend;
    /**
     * Only one listener is kept, so a second setOnClick replaces the first.
     */
    private OnClickListener onClick;

    public ReplyLayout(Context context) {
        super(context);
        init();
    }

    public ReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 8 dp in pixels; on a density-3 screen that is 24 px, and the send label gets twice that
        // on its left.
        int p = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(p, p, p, p);
        et = new EditText(getContext());
        et.setHint("写评论...");
        et.setTextSize(15);
        // Zero width with weight 1 lets the field take all the space the send label leaves.
        addView(et, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvSend = new TextView(getContext());
        tvSend.setText("发送");
        tvSend.setTextSize(15);
        tvSend.setTextColor(Color.parseColor("#3078ED"));
        tvSend.setPadding(p * 2, p, p, p);
        addView(tvSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String con = et.getText().toString().trim();
                if (TextUtils.isEmpty(con) || onClick == null) {
                    return;
                }
                v.setTag(con);
                onClick.onClick(v);
            }
        });
    }

    public void setOnClick(OnClickListener onClick) {
        this.onClick = onClick;
    }

    public void showKeyboard() {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 清空输入并收起键盘
     */
    public void clear() {
        et.setText("");
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }
}
