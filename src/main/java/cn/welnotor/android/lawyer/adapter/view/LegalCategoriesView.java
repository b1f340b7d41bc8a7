/*
 * Custom LinearLayout that inflates a single-row item layout into itself and shows the name of one
 * PPSType in its text view. Each of the three constructors inflates before returning, so setData
 * can be called right after construction.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.PPSType;

/**
 * 律师=》法律分类
 */

public class LegalCategoriesView extends LinearLayout {
    private View view = null;
    private TextView tvtypename;

    public LegalCategoriesView(Context context) {
        super(context);
        initView(context);
    }

    public LegalCategoriesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LegalCategoriesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_phone_consult_sublist_item, this);
        tvtypename = (TextView) view.findViewById(R.id.ctextview);
    }

    public void setData(PPSType pps) {
        // A null argument is ignored, so the label keeps whatever text it showed before.
        if (pps != null) {
            tvtypename.setText(pps.getName());
        }

    }

}
