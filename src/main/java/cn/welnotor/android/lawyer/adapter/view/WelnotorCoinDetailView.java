/*
 * Shows one coin history record as a row with its card number, coin type, operation description,
 * amount and time. Each constructor inflates the layout into this view through init, and setData
 * then fills the five labels from a CoinHistory.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.CoinHistory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WelnotorCoinDetailView extends LinearLayout {
    private View view;
    private TextView tv_bianhao, tv_bizhong, tv_caozuo, tv_number, tv_time;

    public WelnotorCoinDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public WelnotorCoinDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WelnotorCoinDetailView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_huntlawcoin_detail_list_item, this);
        tv_bianhao = (TextView) view.findViewById(R.id.tv_bianhao);
        tv_bizhong = (TextView) view.findViewById(R.id.tv_bizhong);
        tv_caozuo = (TextView) view.findViewById(R.id.tv_caozuo);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
    }

    public void setData(CoinHistory coinHistory) {
        // A null or empty card number is shown as "--".
        tv_bianhao.setText(TextUtils.isEmpty(coinHistory.getCardNo()) ? "--" : coinHistory.getCardNo());
        tv_bizhong.setText(coinHistory.getType());
        tv_caozuo.setText(coinHistory.getDes());
        tv_number.setText(coinHistory.getNumber());
        // The time is read as epoch milliseconds and shown in the device's default time zone. For
        // example, 0 becomes 1970-01-01 08:00:00 on a UTC+8 device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date(coinHistory.getTime()));
        tv_time.setText(date);
    }
}
