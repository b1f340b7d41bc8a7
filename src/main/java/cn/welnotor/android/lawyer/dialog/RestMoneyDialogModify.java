/*
 * Asks for a remaining amount for an order, showing the order's total and the amount already paid
 * as colored text, and passes the entry to a Callback. The single-argument constructor builds the
 * views, and setData fills in the summary before the dialog is shown.
 */
package cn.welnotor.android.lawyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.entity.order.AppOrderViewVo;

public class RestMoneyDialogModify extends Dialog {
    
    private TextView tv_price_info = null;//提示金额
    private EditText et_rest_money = null;//修改的尾款
    
    private Button btn_confirm = null;
    
    private Callback mCallback = null;
    public void setCallback(Callback callback) {
        mCallback = callback;
    }
    /**
     * Kept from the last setData call, and only setData reads it.
     */
    private AppOrderViewVo mData = null;
    
    public RestMoneyDialogModify(Context context) {
        super(context, R.style.dialog_price_modify);
        init(context);
    }

    public RestMoneyDialogModify(Context context, int theme) {
        super(context, theme);
    }

    protected RestMoneyDialogModify(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    
    private void init(final Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_rest_money_modify, null);
        tv_price_info = (TextView)layout.findViewById(R.id.tv_price_info);
        et_rest_money = (EditText)layout.findViewById(R.id.et_rest_money);
        btn_confirm = (Button)layout.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the click does nothing. With one, only an empty field is
                // rejected, and any other text is passed on as typed.
                if(mCallback != null) {
                    if(TextUtils.isEmpty(et_rest_money.getText())){
                        ((BaseActivity)context).showToast("请您正确填写价格，金额不能为空");
                        return;
                    }
                    // Dismisses before notifying, so the callback runs with the dialog already
                    // closed.
                    dismiss();
                    mCallback.onConfirm(et_rest_money.getText().toString());
                }
            }
        });
        
        setContentView(layout);
    }
    
    public void setData(AppOrderViewVo data) {
        mData = data;
        String tip = 
        "<font color='#333333'>总价款&nbsp;&nbsp;</font>"
        +"<font color='#DC143C'>%s</font>"
        +"</font><font color='#333333'>元<br></font>"

        +"<font color='#333333'>已支付&nbsp;&nbsp;</font>"
        +"</font><font color='#DC143C'>%s</font><font color='#333333'>元</font>";
        // The two %s slots take the cost and the paid sum in that order. For example, 5000 and
        // 2000 produce a total line showing 5000 and a paid line showing 2000 in the highlight
        // color, each followed by the unit.
        tip = String.format(tip, mData.getCost(), mData.getSumCost());
        // Html.fromHtml turns the font tags and the line break into styled text for the TextView.
        tv_price_info.setText(Html.fromHtml(tip));
    }
    
    public interface Callback {
        void onConfirm(String restMoney);
    }
}
