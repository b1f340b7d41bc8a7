/*
 * Shows one coin-history record in a dialog and, when tapped, opens the screen that record refers
 * to. The constructor inflates the layout and finds its five TextViews. setDialog fills them from
 * a CoinHistory and puts a click handler on the whole view. showDialog shows the dialog and only
 * then installs that view as the window content. A tap runs jumpTo, which switches on the record's
 * type code, and always dismisses the dialog.
 */
package cn.welnotor.android.oneservice.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.ArticleDetailActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.consult.ConsultDetailsNewActivity;
import cn.welnotor.android.lawyer.entity.CoinHistory;
import cn.welnotor.android.oneservice.act.AllVideoShowListActivity;
import cn.welnotor.android.xorders.ui.HzOrderDetialAcrivity;
import cn.welnotor.android.xorders.ui.OneServiceDetailActivity2;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;
import java.util.Date;

public class lvMoneyDetailDialog extends AlertDialog {
    /**
     * The inflated root view: built in init, used as the click target and as the window content.
     */
    private View lv_money_detail_dialog;
    private TextView tv_order_time;   //订单时间
    private TextView tv_order_detail;
    private TextView tv_order_money;
    private TextView tv_order_type;
    private TextView tv_order_number;

    public lvMoneyDetailDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent, so it is attached to nothing until showDialog sets it as
        // content.
        lv_money_detail_dialog = inflater.inflate(R.layout.lv_money_detail_dialog, null);
        tv_order_time = (TextView) lv_money_detail_dialog.findViewById(R.id.tv_order_time);
        tv_order_detail = (TextView) lv_money_detail_dialog.findViewById(R.id.tv_order_detail);
        tv_order_money = (TextView) lv_money_detail_dialog.findViewById(R.id.tv_order_money);
        tv_order_type = (TextView) lv_money_detail_dialog.findViewById(R.id.tv_order_type);
        tv_order_number = (TextView) lv_money_detail_dialog.findViewById(R.id.tv_order_number);
    }

    public void setDialog(Object object) {
        // The argument must be a CoinHistory or null; any other type throws ClassCastException.
        // With null, the fields stay blank and a tap only dismisses the dialog.
        CoinHistory coinHistory = (CoinHistory) object;
        if (coinHistory != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // getTime is parsed as epoch milliseconds and formatted in the device's default time
            // zone.
            String time = format.format(new Date(Long.valueOf(coinHistory.getTime())));
            tv_order_time.setText(time);
            tv_order_detail.setText(coinHistory.getContent());
            tv_order_money.setText(coinHistory.getNumber());
            tv_order_type.setText(coinHistory.getType());
            // A null or empty card number is shown as "--".
            tv_order_number.setText(TextUtils.isEmpty(coinHistory.getCardNo())?"--":coinHistory.getCardNo());
        }
        lv_money_detail_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coinHistory != null) {
                    jumpTo(coinHistory);
                }
                dismiss();
            }
        });
    }

    // 根据记录类型跳转到对应的详情页
    private void jumpTo(CoinHistory coinHistory) {
        // Type codes are compared as strings; a null getType makes the switch throw
        // NullPointerException.
        switch (coinHistory.getType()) {
            case "26":
            case "27":
            case "31":
                // The record number passes through Long.parseLong, so "0042" becomes "42" and a
                // non-numeric value throws NumberFormatException. A fixed third argument of 4 is
                // passed.
                ConsultDetailsNewActivity.invoke(getContext(), "" + Long.parseLong(coinHistory.getNo()), 4);

                break;
            case "8":
            case "47":
            case "7":
            case "40":
            case "5":
                // A nonzero user id equal to the logged-in user's id opens HzOrderDetialAcrivity;
                // any other case opens OneServiceDetailActivity2. Both get the record number as
                // "orderNo", and this inner break stops the match from also starting the second
                // activity.
                if (coinHistory.getUserId() != 0 && coinHistory.getUserId() == LoginManager.getInstance().getUserEntity().getId()) {
                    Intent intent = new Intent(getContext(),HzOrderDetialAcrivity.class);
                    intent.putExtra("orderNo",coinHistory.getNo());
                    getContext().startActivity(intent);
                    break;
                }
                Intent intent = new Intent(getContext(), OneServiceDetailActivity2.class);
                intent.putExtra("orderNo", coinHistory.getNo());
                getContext().startActivity(intent);
                break;
            case "38":
                // The dialog's context is a theme wrapper around the BaseActivity it was built with.
                LawyerDetailActivity3.invoke((BaseActivity) ((ContextWrapper) getContext()).getBaseContext(), coinHistory.getLawyerId());
                break;
            case "39":
                // Opens a private chat whose target id is the record's user id turned into a
                // string, with an empty title.
                RongIM.getInstance().startPrivateChat(getContext(),""+coinHistory.getUserId(), "");
                break;
            case "42":
                Intent intent2 = new Intent(getContext(), ArticleDetailActivity.class);
                // For codes 42 and 43, the user id field carries the article or video id.
                intent2.putExtra("articleId", coinHistory.getUserId());
                getContext().startActivity(intent2);
                break;
            case "43":
                Intent intent3 = new Intent(getContext(), AllVideoShowListActivity.class);
                intent3.putExtra("videoId", coinHistory.getUserId());
                getContext().startActivity(intent3);
                break;
                // Any other code opens nothing; the tap still dismisses the dialog.
                default:
                break;
        }

    }

    public void showDialog() {
        // Lets the back key dismiss the dialog.
        setCancelable(true);
        show();
        // Called after show(), so the inflated view replaces the AlertDialog's default content.
        getWindow().setContentView(lv_money_detail_dialog);
    }
}
