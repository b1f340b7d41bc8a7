/*
 * Shows a fixed notice that the order fails if no lawyer bids before the bidding period ends. init
 * inflates and colors it once, and there is no data to set.
 */
package cn.welnotor.android.lawyer.view.order;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

public class OrderInfoArmJingbiao extends LinearLayout {


    private Context mcontext;
    private View rootview;
    private LayoutInflater inflater;
    private TextView tishixinxijingbiao;

    public OrderInfoArmJingbiao(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public OrderInfoArmJingbiao(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderInfoArmJingbiao(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化方法
     *
     * @param context
     */
    public void init(Context context) {
        this.mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        // Uses the orderarmjingbiao layout, which OrderInfoArmokservice also inflates.
        rootview = inflater.inflate(R.layout.orderarmjingbiao, this);

        tishixinxijingbiao = (TextView) rootview.findViewById(R.id.tishixinxijingbiao);

        SpannableString msp = new SpannableString(
                "提示信息 : 如竞标时间届满仍无律师竞标，则本订单将流标.");
        // The end index is exclusive, so 0 to 4 covers the four characters of 提示信息 in orange. The
        // space at index 4 keeps the default color, because the black span starts at 5 with the
        // colon and runs to the end.
        msp.setSpan(new ForegroundColorSpan(Color.rgb(249, 155, 7)), 0, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        msp.setSpan(new ForegroundColorSpan(Color.BLACK), 5, msp.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tishixinxijingbiao.setText(msp);


    }
}
