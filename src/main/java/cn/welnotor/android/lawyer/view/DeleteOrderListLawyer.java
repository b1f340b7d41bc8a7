/*
 * Shows the delete controls for one order: a delete button and a checkbox that toggles an extra
 * panel. init inflates activity_deleteorderlistview into this layout, looks up the children and
 * wires both listeners through initdata. The order number reaches the popup only through
 * setorderno. The click handler reads orderNo at tap time, so setorderno must be called before the
 * user taps delete, or DeleteOrderPop receives null.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.DeleteOrderLawyerInfoAdapter;

import java.util.List;

/**
 * 删除订单需要的律师item
 *
 */
public class DeleteOrderListLawyer extends LinearLayout {
    private CheckBox dingdandongtaicheckbox;
    private Button deleteorder;
    private LayoutInflater inflater;
    private View rootview;
    private LinearLayout lawyerlistlinearlayout;
    private DeleteOrderLawyerInfoAdapter adapter;
    private HomeListView mlawyerlist;
    private List<String> list;
    private Context mcontext;
    private String orderNo;

    public DeleteOrderListLawyer(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DeleteOrderListLawyer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeleteOrderListLawyer(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor calls this method. Calling it again would inflate the layout a second time
     * into this same view.
     */
    public void init(Context context) {
        mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        rootview = inflater.inflate(R.layout.activity_deleteorderlistview, this);
        mlawyerlist = rootview.findViewById(R.id.mlawyerlist);
        deleteorder = rootview.findViewById(R.id.deleteorder);
        dingdandongtaicheckbox = rootview.findViewById(R.id.dingdandongtaicheckbox);
        lawyerlistlinearlayout = rootview.findViewById(R.id.mlawyerlistlinearlayout);
        initdata();
    }

    private void initdata() {
        deleteorder.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new popup is built on each tap with the current orderNo and shown centered. A
                // freshly inflated destorymarch view is passed as the anchor for showAtLocation.
                DeleteOrderPop dsPop = new DeleteOrderPop(
                        mcontext, orderNo);
                dsPop.showAtLocation(inflate(mcontext, R.layout.destorymarch, null), Gravity.CENTER, 0, 0);
            }
        });
        dingdandongtaicheckbox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Checking rebuilds the panel before showing it. Unchecking only hides the
                        // panel, and the last OrderHtdz stays inside until the next check replaces
                        // it.
                        if (isChecked) {
                            //需要
                            needs();
                            lawyerlistlinearlayout.setVisibility(View.VISIBLE);
                        } else {
                            //不需要
                            lawyerlistlinearlayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public void setorderno(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Removing all views first keeps exactly one OrderHtdz in the panel, no matter how often the
     * box is checked.
     */
    public void needs() {
        lawyerlistlinearlayout.removeAllViews();
        OrderHtdz mOrderHtdz = new OrderHtdz(mcontext);
        lawyerlistlinearlayout.addView(mOrderHtdz);
    }
}
