/*
 * A discover item view that wraps a news view from its layout and passes it the SoftTopBean given
 * to onData.
 */
package cn.welnotor.android.lawyer.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.view.HomeNewsView;
import cn.welnotor.android.oneservice.entity.SoftTopBean;

public class ItemView2 extends LinearLayout implements DiscoverFragment.Data {

    private HomeNewsView lawRferNewsView;

    public ItemView2(Context context) {
        super(context);
        init(context);
    }

    public ItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.discover_item2, this);
        lawRferNewsView = (HomeNewsView) findViewById(R.id.law_rfer_news_view);
    }


    @Override
    public void onData(Object object) {
        // Any other type throws ClassCastException. A null reaches refreshData unchanged.
        lawRferNewsView.refreshData((SoftTopBean) object);
    }
}
