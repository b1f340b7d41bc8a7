/*
 * Shows one coin card as a row with its number, end time and value. init inflates the layout into
 * this view, and setData fills the three labels.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.Coin;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WelnotorCoinItemView extends LinearLayout {
    private TextView tv_no;
    private TextView tv_date;
    private TextView tv_number;
    private View view = null;

    public WelnotorCoinItemView(Context context) {
        super(context);
        init(context);
    }

    public WelnotorCoinItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WelnotorCoinItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_coin_item, this);
        tv_no = (TextView) view.findViewById(R.id.tv_no);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
    }

    public void setData(Coin.Card card) {
        tv_no.setText(card.getCardNo());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The end time is read as epoch milliseconds and formatted in the device's default time
        // zone on a 24-hour clock.
        String time = dateFormat.format(new Date(card.getCardEndTime()));
        tv_date.setText(time);
        // Appending an empty string turns the value into text, so setText shows the value itself
        // instead of treating a number as a string resource id.
        tv_number.setText(card.getCardValue() + "");
    }
}
