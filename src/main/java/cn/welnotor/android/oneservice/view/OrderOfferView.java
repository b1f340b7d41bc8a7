/*
 * Inflates the order offer layout into itself and appends a newly created EntrustListView1 to its
 * ll_law container. Every constructor runs the same setup, so the view works both when created in
 * code and from XML.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.view.EntrustListView1;

public class OrderOfferView extends LinearLayout {

    private View rootView;
    private LayoutInflater inflater;
    private Context mContext;
    private EntrustListView1 entrustListView;
    private LinearLayout ll_law;

    public OrderOfferView(Context context) {
        super(context);
        initView(context);
    }

    public OrderOfferView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public OrderOfferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public OrderOfferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout directly, so rootView is this view
        // itself and ll_law is found inside it.
        rootView = inflater.inflate(R.layout.layout_order_offer, this);
        ll_law = rootView.findViewById(R.id.ll_law);
        entrustListView = new EntrustListView1(mContext);
        ll_law.addView(entrustListView);
    }
}
