/*
 * A rounded loading dialog with an optional message, built only through getInstance. getInstance
 * sets the message, whether the back key cancels, and the cancel listener.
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
 * 圆角加载框
 */
public class RoundProgressDialog extends Dialog {
    private TextView tvMessage;

    private RoundProgressDialog(Context context) {
        super(context, R.style.applib_dialog);
        setContentView(R.layout.applib_dialog_progress);
        // Looked up after setContentView, because the view does not exist before it. setMessage
        // relies on this field.
        tvMessage = (TextView) findViewById(R.id.applib_progress_text);
    }

    public static RoundProgressDialog getInstance(Context context, String message, boolean cancelable,
                                                  DialogInterface.OnCancelListener onCancelListener) {
        RoundProgressDialog dialog = new RoundProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Outside touches never close the dialog. Only the back key does, and only when cancelable
        // is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(onCancelListener);
        return dialog;
    }

    /**
     * 空文字时只显示转圈
     */
    public void setMessage(String message) {
        tvMessage.setText(message);
        // A null or empty message hides the text view. A later non-empty call shows it again.
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
