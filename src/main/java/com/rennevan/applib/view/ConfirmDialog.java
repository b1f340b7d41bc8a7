/*
 * Builds a one-button message dialog from a layout and dialog style: an optional title, a body
 * text, and a button whose click cancels the dialog. getInstance is the only entry point. It fills
 * the views, wires the button, and applies the caller's cancelable flag and cancel listener. As a
 * result the button, and when cancelable also the back key and an outside touch, all reach that
 * one listener.
 */
package com.rennevan.applib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

/**
 * 确认框：标题、内容和一个按钮，点按钮关闭并回调 OnCancelListener
 */
public class ConfirmDialog extends Dialog {
    /**
     * Stored only for callers to read back through getType; nothing in this class acts on it.
     */
    private int type;

    /**
     * Private, so every instance goes through getInstance. The content view is set here so that
     * the lookups in getInstance find their views.
     */
    private ConfirmDialog(Context context) {
        super(context, R.style.applib_dialog);
        setContentView(R.layout.applib_dialog_confirm);
    }

    /**
     * @param type   确认框类型（0：单按钮）
     * @param title  标题，空时不显示
     * @param okText 按钮文字
     */
    public static ConfirmDialog getInstance(Context context, String text, boolean cancelable,
                                            DialogInterface.OnCancelListener onCancelListener,
                                            int type, String title, String okText) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.type = type;
        TextView tvTitle = (TextView) dialog.findViewById(R.id.applib_confirm_title);
        tvTitle.setText(title);
        // An empty or null title hides the title row entirely, so it takes no space.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.applib_confirm_text)).setText(text);
        TextView tvOk = (TextView) dialog.findViewById(R.id.applib_confirm_ok);
        // With no okText, the button keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(okText)) {
            tvOk.setText(okText);
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel rather than dismiss, so the OnCancelListener also fires for the
                // button and callers handle a single path.
                dialog.cancel();
            }
        });
        dialog.setCancelable(cancelable);
        // Outside touches close the dialog exactly when the back key does.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnCancelListener(onCancelListener);
        return dialog;
    }

    public int getType() {
        return type;
    }
}
