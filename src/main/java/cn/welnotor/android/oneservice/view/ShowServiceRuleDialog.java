/*
 * Dialog shown when a service action is refused by a minimum-time rule, offering a cancel button
 * and a button that opens the rules page. init inflates the layout, sets the message and button
 * texts and wires both buttons. showDialog makes the dialog cancelable, shows it, and only then
 * sets the inflated layout as the window content.
 */
package cn.welnotor.android.oneservice.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;

import io.rong.callkit.R;

public class ShowServiceRuleDialog extends CommAlertDialog {

    private TextView tv_cancel;
    private TextView tv_clean;
    private TextView tv_clean_dialog;
    private View layout;

    public ShowServiceRuleDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        layout = getLayoutInflater().inflate(
                cn.welnotor.android.lawyer.R.layout.dialog_delete, null);
        tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
        tv_clean = (TextView) layout
                .findViewById(io.rong.recognizer.R.id.tv_clean);
        tv_clean_dialog = (TextView) layout.findViewById(io.rong.recognizer.R.id.tv_clean_dialog);
        tv_clean_dialog.setText("根据规则，您尚未达到完成该项服务的最低时间要求，暂不能进行该项操作。您可在《交易流程及服务规范》中了解该服务的时间要求。");
        tv_cancel.setText("取消");
        tv_clean.setText("查看规则");
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_clean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, then WebViewActivity opens with a title and a URL
                // made of the mobile-site domain constant plus a fixed path; the context must be
                // an Activity because of this cast.
                dismiss();
                WebViewActivity.invoke((Activity) context, "服务细则",
                        null, UrlConstant.BASE_DOMAIN_NAME_MAPP+"/general/about_us/serviceDetails/index.html");
            }
        });
    }

    @Override
    public void showDialog() {
        setCancelable(true);
        show();
        // The layout is attached only here, after show(), so calling plain show() alone would not
        // display it.
        getWindow().setContentView(layout);
    }
}
