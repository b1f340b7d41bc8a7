/*
 * Binds a OneServiceOrderItem to an order list row. init inflates the layout into this view and
 * caches its text views and the circle image. setData writes a status text and color, the create
 * time, the title and a type label.
 */
package cn.welnotor.android.oneservice.ItemView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.oneservice.entity.OneServiceOrderItem;

public class OneServiceOrderItemNewView extends LinearLayout {

    private View rootView;
    private Context mContext;
    private LayoutInflater inflater;
    private TextView tv_order_state, tv_order_name, tv_order_type, lvshi_tv_name, tv_order_time;
    private CircleImageView lvshi_iv_iamge;

    public OneServiceOrderItemNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OneServiceOrderItemNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OneServiceOrderItemNewView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(R.layout.layout_lighting_order_list_item1, this);
        tv_order_state = (TextView) rootView.findViewById(R.id.tv_order_state);
        tv_order_time = (TextView) rootView.findViewById(R.id.tv_order_time);
        lvshi_tv_name = (TextView) rootView.findViewById(R.id.lvshi_tv_name);
        tv_order_type = (TextView) rootView.findViewById(R.id.tv_order_type);
        tv_order_name = (TextView) rootView.findViewById(R.id.tv_order_name);
        lvshi_iv_iamge = (CircleImageView) rootView.findViewById(R.id.lvshi_iv_iamge);
    }

    public void setData(OneServiceOrderItem orderItem) {
        if (!TextUtils.isEmpty("" + orderItem.getStateId())) {

            // Only states 36, 37, 39, 41 and 44 set the status; 36, 37 and 39 share one color,
            // while 41 and 44 each have their own. Any other state leaves the previous text and
            // color in place.
            if (36 == orderItem.getStateId()) {
                tv_order_state.setText("服务中");
                tv_order_state.setTextColor(Color.parseColor("#f59701"));

            } else if (37 == orderItem.getStateId()) {
                tv_order_state.setText("服务完成尚待确认");
                tv_order_state.setTextColor(Color.parseColor("#f59701"));

            } else if (39 == orderItem.getStateId()) {
                tv_order_state.setText("订单结束");
                tv_order_state.setTextColor(Color.parseColor("#f59701"));

            } else if (41 == orderItem.getStateId()) {
                tv_order_state.setText("退款处理中");
                tv_order_state.setTextColor(Color.parseColor("#fb190e"));
            } else if (44 == orderItem.getStateId()) {
                tv_order_state.setText("等待接单");
                tv_order_state.setTextColor(Color.parseColor("#0191da"));
            }

        }
        String time = "";
        // A create time of 0 gives an empty time text.
        if (orderItem.getCreateTime() != 0) {
            time = DateUtil.parserTimeLongToString1(orderItem.getCreateTime());
        }
        tv_order_time.setText(time);


        String name = orderItem.getOrderTitle();
        // An empty or null title is skipped, so the previous title stays.
        if (!TextUtils.isEmpty(name)) {
            tv_order_name.setText(name);
        }

        String type = orderItem.getOrderType();
        // Comparing from the literal side tolerates a null type. "MAK" and "REV" map to their own
        // labels, and anything else, null included, maps to the third label.
        if ("MAK".equals(type)) {
            tv_order_type.setText("合同起草");
        } else if ("REV".equals(type)) {
            tv_order_type.setText("合同审核");
        } else {
            tv_order_type.setText("咨询意见书");
        }
    }
}
