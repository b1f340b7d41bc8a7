/*
 * Panel for an order in progress. Its confirm-completion button opens a ServerCompletedpop for the
 * stored order. setorder provides the order identifier and status after construction and decides
 * whether the button and the View01 view are shown.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;

public class Order_Servicing extends LinearLayout {

    private Context mcontext;
    private LayoutInflater inflater;
    private View rootview, View01;// 总view
    private LinearLayout yunxingzhonglawyer;
    private String order;
    private Button confirm; // 确认完成
    private int orderStatus;

    public Order_Servicing(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public Order_Servicing(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Order_Servicing(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        rootview = inflater.inflate(R.layout.activity_ordercervicing, this);// 初始化总view
        yunxingzhonglawyer = (LinearLayout) rootview.findViewById(R.id.yunxingzhonglawyer);// 运行中律师
        confirm = (Button) rootview.findViewById(R.id.confirmserver);
        View01 = (View) rootview.findViewById(R.id.View01);
        confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // order is read at click time, so the latest setorder value is used. Before
                // setorder it is null.
                ServerCompletedpop pop = new ServerCompletedpop(mcontext,order);
                pop.showAtLocation(inflate(mcontext, R.layout.popmarcher, null),
                        Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    
    /**
     * Status 0 hides both the button and View01. Any other status shows the button but leaves
     * View01 as it was, so once a call with 0 has hidden View01, a later call with 1 keeps it
     * hidden.
     */
    public void setorder(String order,int statu) {
        this.order = order;
        this.orderStatus = statu;
        if (orderStatus == 0) {
            confirm.setVisibility(View.GONE);
            View01.setVisibility(View.GONE);
        } else {
            confirm.setVisibility(View.VISIBLE);
        }
    }

}
