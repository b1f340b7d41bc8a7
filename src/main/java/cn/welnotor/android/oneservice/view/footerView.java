/*
 * Inflates a footer layout into this view and lets the caller hide or show its ll_all container by
 * a state code.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;

public class footerView extends LinearLayout {


    private Context context;
    private LayoutInflater inflater;
    private View view;
    private LinearLayout ll_all;



    public footerView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.footer_view_layout, this);
        ll_all= (LinearLayout) view.findViewById(R.id.ll_all);
    }

    /**
     * A state of 1 hides ll_all with GONE, so it takes no space; any other value, including 0,
     * shows it.
     */
    public void setData(int FooterState) {
        if(FooterState==1){
            ll_all.setVisibility(GONE);
        }else {
            ll_all.setVisibility(VISIBLE);
        }
    }
}
