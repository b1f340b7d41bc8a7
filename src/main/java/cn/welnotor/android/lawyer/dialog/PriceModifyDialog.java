/*
 * Collects a price for an order in one of two payment modes, either a single lump sum or an
 * installment plan with a total and a first payment, and hands the entered strings to a Callback
 * once they pass validation. The single-argument constructor inflates the layout and wires the
 * handlers, and setData then adjusts the label and hides the payment-mode section for certain
 * order types. Two radio buttons act as a pair by unchecking each other and switching which input
 * rows are visible. Validation messages are shown through the constructor's context, so that
 * context must be a BaseActivity.
 */
package cn.welnotor.android.lawyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.entity.order.AppOrderViewVo;

public class PriceModifyDialog extends Dialog {
    
    private View mLayout = null;
    private LinearLayout ll_price = null;
    private RadioButton rb_pay_lump_sum = null;
    private EditText et_price = null;
    
    private RadioButton rb_pay_installment = null;
    private LinearLayout ll_first_pay = null;
    private EditText et_first_pay = null;
    private EditText et_cost = null;
    private LinearLayout ll_cost = null;
    
    /**
     * Receives the validated strings. While it is null, the confirm button does nothing at all,
     * not even validation.
     */
    private Callback mCallback = null;
    public void setCallback(Callback callback) {
        mCallback = callback;
    }
    
    private Button btn_confirm = null;
    private TextView tv_update_or_add = null;
    private LinearLayout ll_ini_pay_container = null;
    
    public PriceModifyDialog(Context context) {
        super(context, R.style.dialog_price_modify);
        init(context);
    }

    public PriceModifyDialog(Context context, int theme) {
        super(context, theme);
    }

    protected PriceModifyDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    
    /**
     * Runs only from the single-argument constructor. It finds every view the other methods use,
     * so setData and the confirm button depend on it having run.
     */
    private void init(final Context context) {
        mLayout = LayoutInflater.from(context).inflate(R.layout.dialog_price_modify, null);
        tv_update_or_add = (TextView)mLayout.findViewById(R.id.tv_update_or_add);
        ll_price = (LinearLayout)mLayout.findViewById(R.id.ll_price);
        rb_pay_lump_sum = (RadioButton)mLayout.findViewById(R.id.rb_pay_lump_sum);
        et_price = (EditText)mLayout.findViewById(R.id.et_price);
        
        rb_pay_installment = (RadioButton)mLayout.findViewById(R.id.rb_pay_installment);
        ll_first_pay = (LinearLayout)mLayout.findViewById(R.id.ll_first_pay);
        et_first_pay = (EditText)mLayout.findViewById(R.id.et_first_pay);
        et_cost = (EditText)mLayout.findViewById(R.id.et_cost);
        ll_cost = (LinearLayout)mLayout.findViewById(R.id.ll_cost);
        
        ll_ini_pay_container = (LinearLayout)mLayout.findViewById(R.id.ll_ini_pay_container);
        
        btn_confirm = (Button)mLayout.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback != null) {
                    // The installment branch needs both fields filled and non-zero, and the first
                    // payment strictly below the total. For example, a total of 1000 with 300 down
                    // passes and calls onconfirm("1000", "300"), while 300 with 300 down is
                    // rejected.
                    if (rb_pay_installment.isChecked()) {// 分期
                        String tmpcost = et_cost.getText().toString();
                        String tmpfirstpay = et_first_pay.getText().toString();
                        if(TextUtils.isEmpty(tmpcost) || TextUtils.isEmpty(tmpfirstpay)) {
                            ((BaseActivity)context).showToast("请您正确填写价格，金额不能为空");
                            return;
                        }
                        
                        if(Integer.parseInt(tmpcost) == 0) {
                            ((BaseActivity)context).showToast("请您正确填写价格，金额不能为0");
                            return;
                        }
                        
                        if(Integer.parseInt(tmpfirstpay) == 0) {
                            ((BaseActivity)context).showToast("请您正确填写价格，金额不能为0");
                            return;
                        }
                        
                        if(Integer.parseInt(tmpcost) <= Integer.parseInt(tmpfirstpay)) {
                            ((BaseActivity)context).showToast("请您正确填写价格，首付款金额应小于总价款");
                            return;
                        }
                        
                        // The dialog closes before the callback runs, so the callback sees it
                        // already dismissed. Every rejected case returns earlier and leaves the
                        // dialog open.
                        dismiss();
                        mCallback.onconfirm(tmpcost, tmpfirstpay);
                        return;
                    } else if(rb_pay_lump_sum.isChecked()) {// 一期
                        String tmpprice = et_price.getText().toString();
                        if(TextUtils.isEmpty(tmpprice)) {
                            ((BaseActivity)context).showToast("请您正确填写价格，金额不能为空");
                            return;
                        }
                        
                        if(Integer.parseInt(tmpprice) == 0) {
                            ((BaseActivity)context).showToast("请您正确填写价格，金额不能为0");
                            return;
                        }
                        
                        dismiss();
                        // A lump sum passes null as the first payment, which is how the callback
                        // can tell the two modes apart.
                        mCallback.onconfirm(tmpprice, null);
                        return;
                    } else {
                        ((BaseActivity)context).showToast("请选择付款方式");
                    }
                }
            }
        });
        
        // The two buttons are kept exclusive by hand. Checking one unchecks the other, whose
        // listener then gets isChecked false and changes nothing, and the rows for the chosen mode
        // are shown while the others are hidden.
        rb_pay_installment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    rb_pay_lump_sum.setChecked(false);
                    ll_price.setVisibility(View.GONE);
                    ll_first_pay.setVisibility(View.VISIBLE);
                    ll_cost.setVisibility(View.VISIBLE);
                }
            }
        });
        rb_pay_lump_sum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    rb_pay_installment.setChecked(false);
                    ll_price.setVisibility(View.VISIBLE);
                    ll_first_pay.setVisibility(View.GONE);
                    ll_cost.setVisibility(View.GONE);
                }
            }
        }); 
        
        setContentView(mLayout);
    }
    
    /**
     * Needs the views built by the single-argument constructor. The label changes only when the
     * state id is 3 and a direct lawyer is set, and otherwise it stays as inflated.
     */
    public void setData(AppOrderViewVo data) {
        if(data.getOrdStateId()==3 && !TextUtils.isEmpty(data.getDirectLawyer())){
            tv_update_or_add.setText("报价：");
        }
        // 这些订单类型不显示付款方式选择
        if(data.getOrdParamId().equals("CDC") || data.getOrdParamId().equals("CDV") 
                || data.getOrdParamId().equals("PPS")) {
            // For CDC, CDV and PPS order types the whole payment-mode section is hidden, and it is
            // shown again for any other type, so reusing the dialog for another order resets it.
            ll_ini_pay_container.setVisibility(View.GONE);
        } else {
            ll_ini_pay_container.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Receives the price as typed: the total for installments or the single price for a lump sum,
     * plus the first payment or null.
     */
    public interface Callback {
        void onconfirm(String price, String firstPay);
    }
}
