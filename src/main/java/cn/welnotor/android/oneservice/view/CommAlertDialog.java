/*
 * Shows a two-button confirm dialog built from a custom layout that is inflated once, in the
 * constructor. Default texts are set in init, and setDialog overrides only the fields given
 * non-empty values. showDialog makes the dialog non-cancelable, shows it, and then installs the
 * custom view as the window content. The buttons report 0 for cancel and 1 for confirm to
 * CommAlertListner. Neither button dismisses the dialog itself, so the listener or caller has to
 * close it.
 */
package cn.welnotor.android.oneservice.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.rong.callkit.R;

public class CommAlertDialog extends AlertDialog {

    private View clean_dialog;
    private TextView tv_cancel;
    private TextView tv_clean;
    private TextView tv_clean_dialog;
    private CommAlertListner clistner;
    private TextView tv_tishi;

    public CommAlertDialog(Context context) {
        super(context);
        init();
    }


    private void init() {
        // Inflated a single time, so the same view, with any texts set earlier, is reused on every
        // showDialog call.
        clean_dialog = getLayoutInflater().inflate(cn.welnotor.android.lawyer.R.layout.dialog_delete, null);
        tv_cancel = (TextView) clean_dialog.findViewById(R.id.tv_cancel);
        tv_tishi = (TextView) clean_dialog.findViewById(io.rong.recognizer.R.id.tv_tishi);
        tv_clean = (TextView) clean_dialog.findViewById(io.rong.recognizer.R.id.tv_clean);
        tv_clean_dialog = (TextView) clean_dialog.findViewById(io.rong.recognizer.R.id.tv_clean_dialog);
        tv_clean_dialog.setText(cn.welnotor.android.lawyer.R.string.isedit);
        tv_cancel.setText("取消");
        tv_clean.setText("确定");
        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clistner != null) {
                    // 0 means the left (cancel) button. The dialog stays open after this call.
                    clistner.itemPosition(0);
                }
            }
        });
        //确定
        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clistner != null) {
                    // 1 means the right (confirm) button. As with cancel, nothing here dismisses
                    // the dialog.
                    clistner.itemPosition(1);
                }
            }
        });
    }


    /**
     * @param cancelText   左侧文字
     * @param cleanText    右侧文字
     * @param cleanContext 文字内容
     * @param tishiText    标题
     */
    public void setDialog(String cancelText, String cleanText, String cleanContext, String tishiText) {
        // A null or empty argument keeps the current text. For example, setDialog(null, "删除",
        // null, null) leaves the left button as "取消" and changes only the right one.
        if (!TextUtils.isEmpty(cancelText)) {
            tv_cancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(cleanText)) {
            tv_clean.setText(cleanText);
        }
        if (!TextUtils.isEmpty(cleanContext)) {
            tv_clean_dialog.setText(cleanContext);
        }
        if (!TextUtils.isEmpty(tishiText)) {
            tv_tishi.setText(tishiText);
        }
    }

    /**
     * Lets styled CharSequence text reach the body. A call with a String body picks the String
     * overload, since it is the more specific match.
     */
    public void setDialog(String cancelText, String cleanText, CharSequence cleanContext, String tishiText) {
        if (!TextUtils.isEmpty(cancelText)) {
            tv_cancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(cleanText)) {
            tv_clean.setText(cleanText);
        }
        if (!TextUtils.isEmpty(cleanContext)) {
            tv_clean_dialog.setText(cleanContext);
        }
        if (!TextUtils.isEmpty(tishiText)) {
            tv_tishi.setText(tishiText);
        }
    }

    public void showDialog() {
        //点一下其他地方不会消失
        setCancelable(false);
        show();
        // Set after show(): AlertDialog installs its own layout when it is first created, and that
        // would replace a view set earlier.
        this.getWindow().setContentView(clean_dialog);
    }

    public interface CommAlertListner {
        /**
         * Receives 0 for cancel and 1 for confirm.
         */
        void itemPosition(int itemPosition);
    }

    public void setListner(CommAlertListner listener) {
        this.clistner = listener;
    }


}
