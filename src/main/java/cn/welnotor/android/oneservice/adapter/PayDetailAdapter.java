/*
 * Shows an order's extra fee entries in a list, one row per entry with its creation time, its
 * amount in yuan and a cause line. Rows are inflated once and reused through a holder stored in
 * the view's tag. Each bind reads the entry directly from the list passed to the constructor.
 */
package cn.welnotor.android.oneservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.oneservice.entity.OneServiceDetialBean;

import java.util.ArrayList;
import java.util.List;

public class PayDetailAdapter extends BaseAdapter {
    private Context mcontext;
    /**
     * The constructor replaces this empty list with its argument, so the adapter always reads
     * whatever list the caller passed.
     */
    private List<OneServiceDetialBean.OrderPayDetailVoBean.OrderMakeupfeeListBean> list = new ArrayList<>();
    public PayDetailAdapter(Context mcontext, List<OneServiceDetialBean.OrderPayDetailVoBean.OrderMakeupfeeListBean> list) {
        this.mcontext = mcontext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolderG holder;
        if (view == null) {
            view = View.inflate(mcontext, R.layout.pay_detail_adapter_layout, null);
            holder = new ViewHolderG();
            holder.tv_order_time = (TextView) view.findViewById(R.id.tv_order_time);
            holder.tv_order_price = (TextView) view.findViewById(R.id.tv_order_price);
            holder.tv_order_cause = (TextView) view.findViewById(R.id.tv_order_cause);
            view.setTag(holder);
        } else {
            holder = (ViewHolderG) view.getTag();
        }
        // Any exception while binding is printed and the row is returned with whatever text it
        // already holds, so one bad entry does not stop the list from drawing.
        try {
            holder.tv_order_time.setText(DateUtil.getConsultTime(list.get(i).getCreateTime()));
            //金额除以一百换算为元
            holder.tv_order_price.setText(list.get(i).getMoney() / 100 + "元");
            // Type 1 marks a lawyer fee top-up and any other type a third-party charge. The
            // entry's note follows the prefix.
            if (list.get(i).getType() == 1) {
                holder.tv_order_cause.setText("补律师费。" +list.get(i).getNote());
            } else {
                holder.tv_order_cause.setText("补第三方收费。" +list.get(i).getNote());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    class ViewHolderG {
        private TextView tv_order_time;
        private TextView tv_order_price;
        private TextView tv_order_cause;
    }
}
