/*
 * An AlertDialog that shows one money record (time, description, amount) from a Report. setDialog
 * fills in the views and sets a tap handler. Tapping the content opens the screen that matches the
 * record's type code, then closes the dialog. showDialog shows the dialog and then sets the
 * inflated view as the window content, so it replaces the content AlertDialog installs when first
 * shown.
 */
package cn.welnotor.android.oneservice.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.ArticleDetailActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.consult.ConsultDetailsNewActivity;
import cn.welnotor.android.lawyer.entity.Report;
import cn.welnotor.android.oneservice.act.AllVideoShowListActivity;
import cn.welnotor.android.xorders.ui.HzOrderDetialAcrivity;
import cn.welnotor.android.xorders.ui.OneServiceDetailActivity2;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MoneyDetailDialog extends AlertDialog {

    private View money_detail_dialog;

    private TextView tv_order_time;

    private TextView tv_order_detail;

    private TextView tv_order_money;


    public MoneyDetailDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater inflater = getLayoutInflater();

        // Inflated with no parent, so the view stays detached until showDialog puts it in the
        // window.
        money_detail_dialog = inflater.inflate(R.layout.money_detail_dialog, null);
        tv_order_time = money_detail_dialog.findViewById(R.id.tv_order_time);
        tv_order_detail = money_detail_dialog.findViewById(R.id.tv_order_detail);
        tv_order_money = money_detail_dialog.findViewById(R.id.tv_order_money);
    }

    public void setDialog(Object o){
            // Any object that is not a Report throws here. With null, the layout's own text stays
            // and a tap only closes the dialog.
            Report report = (Report) o;
            if (report != null) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The record time is taken as milliseconds since the epoch and formatted in the
                // device's default time zone.
                String date = formatter.format(new Date(Long.valueOf(report.getTime())));
                tv_order_time.setText(date);
                tv_order_detail.setText(report.getContent());
                // The amount is followed by the yuan sign.
                tv_order_money.setText(report.getMoney() + "元");
            }

            money_detail_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (report != null) {
                        jumpTo(report);
                    }
                    dismiss();
                }
            });
    }

    public void showDialog(){
        setCancelable(true);
        show();
        getWindow().setContentView(money_detail_dialog);
    }

    /**
     * Opens the screen that matches the record's type.
     */
    private void jumpTo(Report report) {
        // Each type code in a group below opens the same screen.
        switch (report.getType()) {
            case "39"://点击进入聊天界面
                RongIM.getInstance().startPrivateChat(getContext(), ""+report.getUserId(), "");
                break;
            case "7":
            case "5":
            case "47":
            case "8":
            case "40":
                // A userId of 0, or one that differs from the logged-in user's id, opens
                // OneServiceDetailActivity2. Only the user's own id reaches HzOrderDetialAcrivity
                // below.
                if (report.getUserId() == 0 ||
                        report.getUserId() != LoginManager.getInstance().getUserEntity()
                                .getId()) {
                    Intent intent = new Intent(getContext(), OneServiceDetailActivity2.class);
                    intent.putExtra("orderNo", report.getNo());
                    getContext().startActivity(intent);
                    return;
                }
                Intent intent = new Intent(getContext(), HzOrderDetialAcrivity.class);
                intent.putExtra("orderNo", report.getNo());
                getContext().startActivity(intent);
                break;
            case "26":
            case "27":
            case "31":
                // The order number must parse as a long or this throws. Leading zeros are dropped,
                // so "007" is passed as "7".
                ConsultDetailsNewActivity.invoke(getContext(), "" + Long.parseLong(report.getNo
                        ()), 4);
                break;
            case "42":
                Intent intent1 = new Intent(getContext(), ArticleDetailActivity.class);
                // The article and video screens below both receive the record's userId as their
                // id.
                intent1.putExtra("articleId", report.getUserId());
                getContext().startActivity(intent1);
                break;
            case "43":
                Intent intent2 = new Intent(getContext(), AllVideoShowListActivity.class);
                intent2.putExtra("videoId", report.getUserId());
                getContext().startActivity(intent2);
                break;
            case "38":
                // The dialog's context is a theme wrapper around the BaseActivity it was built with.
                LawyerDetailActivity3.invoke((BaseActivity) ((ContextWrapper) getContext()).getBaseContext(), report.getLawyerId());
                break;
            // Other codes open nothing; the tap only closes the dialog.
            default:

                break;
        }
    }

}
