/*
 * Hosts an order's lawyer list inside this LinearLayout. init inflates the layout, finds the
 * HomeListView and calls initdata, which builds the row list and binds an OrderLawyerInfoAdapter
 * to it. The rows are fixed at construction, since no method replaces the list or the adapter.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.OrderLawyerInfoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：订单中的律师列表布局
 */

public class OrderListLawyer extends LinearLayout {

    private HomeListView mlawyerlist;

    private LayoutInflater inflater;

    private View rootview;

    private Context mcontext;

    private OrderLawyerInfoAdapter adapter;

    private List<String> list;

    public OrderListLawyer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OrderListLawyer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderListLawyer(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        this.mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        rootview = inflater.inflate(R.layout.activity_orderlistview, this);
        mlawyerlist = (HomeListView) rootview.findViewById(R.id.mlawyerlist);
        initdata();
    }

    private void initdata() {
        list = new ArrayList<String>();
        // Builds four entries, each a fixed prefix followed by the index 0 to 3. This happens
        // before the adapter is created with the list.
        for (int i = 0; i < 4; i++) {
            list.add("周杰伦" + i);
        }
        adapter = new OrderLawyerInfoAdapter(mcontext, list);
        mlawyerlist.setAdapter(adapter);

    }
}
