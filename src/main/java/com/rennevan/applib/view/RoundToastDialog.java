/*
 * A rounded message dialog that closes itself a set time after each show. show posts a delayed
 * cancel on the main looper and dismiss removes it, so the timer lives only while the dialog is
 * up. The timed close goes through cancel, so the OnCancelListener passed to getInstance is
 * notified.
 */
package com.rennevan.applib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

/**
 * 圆角提示框，显示后自动关闭（关闭时回调 OnCancelListener）
 */
public class RoundToastDialog extends Dialog {
    /**
     * In milliseconds: 2000 unless setAutoClosedDuration runs before show.
     */
    private int autoClosedDuration = 2000;
    /**
     * Bound to the main looper, so the close runs on the UI thread whichever thread showed the
     * dialog.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the cancel if the dialog was already closed some other way.
            if (isShowing()) {
                cancel();
            }
        }
    };

    private RoundToastDialog(Context context) {
        super(context, R.style.applib_dialog);
    }

    /**
     * @param cancelable 是否可点外部或返回键关闭
     */
    public static RoundToastDialog getInstance(Context context, String text, boolean cancelable,
                                               DialogInterface.OnCancelListener onCancelListener) {
        RoundToastDialog dialog = new RoundToastDialog(context);
        dialog.setContentView(R.layout.applib_dialog_toast);
        ((TextView) dialog.findViewById(R.id.applib_toast_text)).setText(text);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnCancelListener(onCancelListener);
        return dialog;
    }

    /**
     * 自动关闭的时间（毫秒）
     */
    public void setAutoClosedDuration(int duration) {
        // Read at the next show; a dialog already showing keeps its current timer.
        this.autoClosedDuration = duration;
    }

    @Override
    public void show() {
        super.show();
        // Clearing first means a repeated show restarts the countdown instead of queuing a second
        // close.
        handler.removeCallbacks(closeRunnable);
        handler.postDelayed(closeRunnable, autoClosedDuration);
    }

    @Override
    public void dismiss() {
        // Stops a pending close from firing after the dialog is gone. cancel also ends up here.
        handler.removeCallbacks(closeRunnable);
        super.dismiss();
    }
}
