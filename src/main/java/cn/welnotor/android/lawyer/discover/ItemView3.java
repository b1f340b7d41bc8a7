/*
 * A discover item view whose onData expects the nested Data holder and passes its two fields to
 * the subject view.
 */
package cn.welnotor.android.lawyer.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.Home_ZtNav;
import cn.welnotor.android.lawyer.entity.xin.ZtResult;
import cn.welnotor.android.lawyer.view.HomeZhuanti;

import java.util.List;

public class ItemView3 extends LinearLayout implements DiscoverFragment.Data {

    private HomeZhuanti lawSubjectView;

    public ItemView3(Context context) {
        super(context);
        init(context);
    }

    public ItemView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.discover_item3, this);
        lawSubjectView = (HomeZhuanti) findViewById(R.id.law_subject_view);
    }


    @Override
    public void onData(Object object) {
        // This is the nested ItemView3.Data, not DiscoverFragment.Data. A null object fails with a
        // NullPointerException when its fields are read.
        Data data = (Data) object;
        lawSubjectView.setData(data.list, data.ztResult);
    }

    /**
     * Bundles two values because onData takes a single object. The fields are public and may be
     * null.
     */
    public static class Data {
        public List<Home_ZtNav> list;
        public ZtResult ztResult;
    }
}
