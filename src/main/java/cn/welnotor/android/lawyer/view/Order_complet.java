/*
 * Panel for a completed order. It inflates its layout into itself, and needs replaces the contents
 * of the yunxingzhonglawyer container with a fresh OrderHtdz view.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;

public class Order_complet extends LinearLayout {

    private Context mcontext;
    private LayoutInflater inflater;
    private View rootview;// 总view
    private LinearLayout yunxingzhonglawyer; 
    private CheckBox weixuanzhonglvshicheck,dingdandongtaicheckbox;
    public Order_complet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public Order_complet(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Order_complet(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        rootview = inflater.inflate(R.layout.activity_ordercomplet, this);// 初始化总view
        yunxingzhonglawyer = (LinearLayout) rootview.findViewById(R.id.yunxingzhonglawyer);// 运行中律师


    }

    public void needs() {
        // Clearing first stops repeated calls from stacking views: after any number of calls the
        // container holds exactly one OrderHtdz.
        yunxingzhonglawyer.removeAllViews();
        OrderHtdz hd = new OrderHtdz(mcontext);
        yunxingzhonglawyer.addView(hd);
        
    }

}
