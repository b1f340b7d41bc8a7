/*
 * Keeps at most one progress dialog in a static field shared by all callers. show builds a new one
 * only when none is showing, and dismiss closes it if it can and always clears the field. This
 * way, one dismiss undoes any number of show calls made while it was visible.
 */
package cn.welnotor.android.oneservice.im.server.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 全局加载框：同一时间只有一个，show/dismiss 传入所在界面
 */
public class LoadDialog extends Dialog {
    private static LoadDialog loadDialog;

    private LoadDialog(Context context) {
        super(context);
        // Not cancelable, so the back key leaves it up until dismiss(Context) runs.
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }

    public static void show(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // A second show while one is visible is ignored, so later callers reuse the same dialog.
        if (loadDialog != null && loadDialog.isShowing()) {
            return;
        }
        loadDialog = new LoadDialog(context);
        loadDialog.show();
    }

    public static void dismiss(Context context) {
        if (loadDialog == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            // With the Activity finishing, the field is cleared without calling dismiss on the
            // dialog.
            loadDialog = null;
            return;
        }
        if (loadDialog.isShowing() && loadDialog.getContext() != null) {
            loadDialog.dismiss();
        }
        // Cleared on every path that reaches here, so the next show builds a fresh dialog.
        loadDialog = null;
    }
}
