/*
 * Inflates flfg_item_layout2 into this LinearLayout and shows a law-rule record's title and
 * publish date in two text views. The constructor runs init, which finds the views that setData
 * writes to, so the views exist before any data is bound.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.oneservice.entity.LawRulerBean;

/**
 * 法律法规案例详情
 */

public class FlfgItemView2 extends LinearLayout {
    private TextView txt_title;
    private TextView txt_time;

    private View view;
    private Context mcontext;

    public FlfgItemView2(Context context) {
        super(context);
        this.mcontext = context;
        init();
    }

    private void init() {
        view = LayoutInflater.from(mcontext).inflate(R.layout.flfg_item_layout2, this);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_time = (TextView) view.findViewById(R.id.txt_time);
    }


    /**
     * A null data or a failed getter is logged, and txt_time may keep its previous text.
     */
    public void setData(LawRulerBean.DBean data) {

        // The title is set before the date, so a failure in getPublishDate still leaves the new
        // title shown.
        try {
            txt_title.setText(data.getTitle());
            txt_time.setText(data.getPublishDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
