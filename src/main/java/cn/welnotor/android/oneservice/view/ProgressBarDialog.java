/*
 * Builds a dialog whose content is a layout holding a progress bar and a description text, with
 * accessors to change the message, the progress value and the content size. The static getInstance
 * factory is the configured entry point: it picks a default style, centers and lightly dims the
 * window, sets up cancel behavior, applies an optional size, and returns the dialog without
 * showing it. Dismissing always pauses the calling thread briefly before closing.
 */
package cn.welnotor.android.oneservice.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

public class ProgressBarDialog extends Dialog {
    private ViewGroup vg_container;
    private ProgressBar pb_progress;
    private TextView tv_description;

    public ProgressBarDialog(Context context) {
        super(context);
        init(context);
    }

    public ProgressBarDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * The context argument is not used; inflation goes through getContext(), the context the
     * Dialog was built with. The layout is inflated without a parent and then set as content, so
     * pb_progress and tv_description must exist in applib_view_progress_bar.
     */
    private void init(Context context) {
        vg_container = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                R.layout.applib_view_progress_bar, null);
        pb_progress = (ProgressBar) vg_container.findViewById(R.id.pb_progress);
        tv_description = (TextView) vg_container.findViewById(R.id.tv_description);
        setContentView(vg_container);
    }

    public TextView getMessageView() {
        return tv_description;
    }

    /**
     * A null or empty message is ignored, so the previous text stays.
     */
    public void setMessage(String msg){
        if (!TextUtils.isEmpty(msg))
            tv_description.setText(msg);
    }

    public ProgressBar getProgressBar() {
        return pb_progress;
    }

    public void setProgressBar(int progress){
        pb_progress.setProgress(progress);
    }

    /**
     * Zero means leave that dimension unchanged, so an exact size of zero cannot be requested;
     * nonzero values are written into the container's existing LayoutParams object.
     */
    public void setLayoutParams(int width, int height) {
        ViewGroup.LayoutParams params = vg_container.getLayoutParams();
        if (width != 0) {
            params.width = width;
        }
        if (height != 0) {
            params.height = height;
        }
    }

    @Override
    public void dismiss() {
        try {
            // Blocks the calling thread for 200 ms before the dialog closes; if interrupted, the
            // stack trace is printed and dismissal still goes ahead.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * 获取实例
     *
     * @param context
     * @param cancelable 是否可以通过点击Back键取消
     * @param cancelListener
     * @param style 样式资源
     * @param width 宽
     * @param height 高
     * @return
     */
    public static ProgressBarDialog getInstance(Context context, boolean cancelable,
                                                OnCancelListener cancelListener, int style, int width, int height) {
        // Zero selects the default progress_dialog style, so the short overload always gets it.
        if (style == 0)
            style = R.style.progress_dialog;
        ProgressBarDialog instance = new ProgressBarDialog(context, style);
        instance.setTitle("");
        WindowManager.LayoutParams lp = instance.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Dims the content behind the dialog to 20 percent.
        lp.dimAmount = (float) 0.2;
        instance.getWindow().setAttributes(lp);
        instance.setCancelable(cancelable);
        // Touching outside cancels only when the dialog is cancelable; otherwise the outside-touch
        // setting is left as is.
        if (cancelable)
            instance.setCanceledOnTouchOutside(true);
        instance.setOnCancelListener(cancelListener);
        // Resizing is skipped when both are zero; when only one is nonzero, setLayoutParams leaves
        // the other as inflated.
        if (width != 0 || height != 0) {
            instance.setLayoutParams(width, height);
        }
        return instance;
    }

    public static ProgressBarDialog getInstance(Context context, boolean cancelable,
                                                OnCancelListener cancelListener) {
        return getInstance(context, cancelable, cancelListener, 0,0,0);
    }
}
