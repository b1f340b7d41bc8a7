/*
 * Shows a top-up order confirmation screen. A caller launches it through start with a type code.
 * onCreate builds the layout and then, based on that code, shows one of two fragments with a
 * starting price. computePrice, which is public, turns decimal text into whole hundredths stored
 * in payPrice and redisplays the amount.
 */
package cn.welnotor.android.lawyer.act.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.util.fragments.FragmentUtils;

import java.math.BigDecimal;

public class TopUpSubOrderActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Amount in hundredths of the entered value, set only by computePrice; "79.5" gives 7950.
     */
    private long payPrice;
    private TextView pay_price;

    /**
     * value goes under "typePrice"; paramsInit reads it, and 1 or 2 picks the fragment.
     */
    public static void start(Context context,int value){
        context.startActivity(new Intent(context,TopUpSubOrderActivity.class).
                putExtra("typePrice",value));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_top_up);
        layoutInit();
        // Must run after layoutInit, because paramsInit writes to pay_price, which layoutInit
        // looks up.
        paramsInit(savedInstanceState);
    }

    private void layoutInit() {
        setTitleText("确认订单");
        pay_price = (TextView) findViewById(R.id.pay_price);

        findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    private void paramsInit(Bundle savedInstanceState) {
        pay_price.setText(getResources().getString(R.string.price_, "79.00"));
        // A missing extra reads as 0; any value other than 1 or 2 shows no fragment.
        int typePrice = getIntent().getIntExtra("typePrice",0);
        Bundle bundle = new Bundle();
        if(typePrice == 1){
            FragmentUtils.init(this,R.id.content_layout).setArguments(bundle)
                    .fragmentInitShow(savedInstanceState, LlbTopUpFragment.class);
        }else if(typePrice == 2){
            FragmentUtils.init(this,R.id.content_layout).setArguments(bundle)
                    .fragmentInitShow(savedInstanceState, PriceTopUpFragment.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void requestOrder() {
        showToast("您已支付成功，正在返回");
        startActivity(new Intent(TopUpSubOrderActivity.this, PayPriceActivity.class));
    }

    public final void computePrice(CharSequence s) {
        // Empty or non-numeric text makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal bg = new BigDecimal(s.toString());
        // longValue drops fractional hundredths: "1.234" becomes 123.4, then 123.
        payPrice = bg.multiply(new BigDecimal(100)).longValue();
        // Zero shows "0.00"; other amounts keep the input's own scale, so "5" stays "5".
        pay_price.setText(getResources().getString(R.string.price_, payPrice == 0 ? "0.00" : bg.toString()));
    }
}
