/*
 * Inflates the fragment_price_topup layout and looks up its all_price text view; no listeners or
 * values are set here.
 */
package cn.welnotor.android.lawyer.act.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;

/**
 * 现金充值界面.
 */
public class PriceTopUpFragment extends WelnotorBaseFragment {

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_price_topup, null);
    }

    @Override
    protected void layoutInit(View view) {
        init(view);
        paramsInit();
    }

    private void paramsInit() {
        getArguments();
    }

    private TextView all_price;


    /**
     * all_price is only looked up; nothing in this class writes to it.
     */
    private void init(View view) {
        all_price = (TextView) view.findViewById(R.id.all_price);
    }


}
