/*
 * Binds a top-up form. Each edit of the amount field is run through PriceHelper.priceToRmb, shown
 * in a second text view and passed to the hosting TopUpSubOrderActivity so it can recompute the
 * final price. A check box shows or hides the layout_canprice row.
 */
package cn.welnotor.android.lawyer.act.pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.util.ViewUtils;

/**
 * 礼包币充值界面.
 */
public class LlbTopUpFragment extends WelnotorBaseFragment implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    private TextView consult_content;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_llb_topup, null);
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
    private CheckBox can_price_lable;
    private TextView can_price;
    private View layout_canprice;
    private EditText this_price_0;
    private TextView this_price_1;


    /**
     * Listeners are attached only after every view is found, since onTextChanged writes to
     * this_price_1 and onCheckedChanged writes to layout_canprice.
     */
    private void init(View view) {
        consult_content = (TextView) view.findViewById(R.id.consult_content);

        all_price = (TextView) view.findViewById(R.id.all_price);
        can_price_lable = (CheckBox) view.findViewById(R.id.can_price_lable);
        can_price = (TextView) view.findViewById(R.id.can_price);
        layout_canprice = view.findViewById(R.id.layout_canprice);
        this_price_0 = (EditText) view.findViewById(R.id.this_price_0);
        this_price_1 = (TextView) view.findViewById(R.id.this_price_1);

        can_price_lable.setOnCheckedChangeListener(this);
        this_price_0.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // priceToRmb gives "0.00" for empty text and otherwise BigDecimal's form of the input,
        // e.g. "12.50" stays "12.50". Text BigDecimal cannot parse, such as a lone ".", makes it
        // throw NumberFormatException.
        String lbRmb = PriceHelper.priceToRmb(s.toString());//礼包币转换
        this_price_1.setText(this_price_1.getResources().getString(R.string.price_, lbRmb.toString()));
        computePrice(lbRmb);//重新计算最终价格
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void computePrice(CharSequence lbRmb) {
        // Does nothing when detached or hosted by any other activity, so the cast below only runs
        // on a TopUpSubOrderActivity.
        if (getActivity() == null || !(getActivity() instanceof TopUpSubOrderActivity)) {
            return;
        }
        TopUpSubOrderActivity activity = (TopUpSubOrderActivity) getActivity();
        activity.computePrice(lbRmb);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uses GONE rather than INVISIBLE, so the row takes no space while unchecked.
        ViewUtils.visibility(layout_canprice, isChecked ? View.VISIBLE : View.GONE);
    }


}
