/*
 * A list panel of order dynamics. It inflates a HomeListView and binds an Orders_stateAdapter
 * built from the supplied list. Because the list, adapter, context and list view are static, the
 * static initdata can be called from anywhere to rebind them. Each call to initdata reverses the
 * shared list in place, so two calls restore the original order: for example, [a,b,c] becomes
 * [c,b,a] and then [a,b,c] again.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.Orders_stateAdapter;
import cn.welnotor.android.lawyer.entity.xin.OrderDynamics;

import java.util.Collections;
import java.util.List;

public class Order_stateListLinear extends LinearLayout {

    private LayoutInflater inflater;
    /**
     * These fields are static and shared by every instance. initdata always works with the most
     * recently constructed context, list view and list, until that instance leaves the window.
     */
    private static Context mcontext;
    private static HomeListView lv;
    private String state;
    private View rootview;
    private static Orders_stateAdapter adapter;
    private static List<OrderDynamics> mlist;

    /**
     * The inflation constructors do not touch mlist, so they bind whatever list an earlier
     * instance left, or bind nothing if it is null.
     */
    public Order_stateListLinear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public Order_stateListLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Order_stateListLinear(Context context, List<OrderDynamics> mlist) {
        super(context);
        // Stored before init because init calls initdata, which needs the list. The caller's own
        // list object is the one that gets reversed.
        Order_stateListLinear.mlist = mlist;
        init(context);
    }

    public void init(Context context) {
        mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        rootview = inflater.inflate(R.layout.linear_liststate, this);
        lv = (HomeListView) rootview.findViewById(R.id.liststatelinear);
        initdata();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The closed screen is let go, unless a newer instance already holds the fields.
        if (lv == rootview.findViewById(R.id.liststatelinear)) {
            mcontext = null;
            lv = null;
            adapter = null;
            mlist = null;
        }
    }

    /**
     * An adapter is built only when the list is non-null. With a null list, any adapter left from
     * before is set on lv again.
     */
    public static void initdata() {
        if (mlist != null) {
            adapter = new Orders_stateAdapter(mcontext, mlist);
        }
        if(mlist != null){
            // Reversal works in place on the shared list, so calling initdata repeatedly flips the
            // displayed order each time.
            Collections.reverse(mlist);
        }
        if (adapter != null) {
            lv.setAdapter(adapter);
        }
    }
}
