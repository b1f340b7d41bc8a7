package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.oneservice.entity.LawRulerBean;

/**
 * 法律法规详情
 */

public class FlfgItemView extends LinearLayout {
    private TextView txt_gj;
    private TextView title;
    private TextView content;
    private TextView content_red;

    private View view;
    private Context mcontext;

    public FlfgItemView(Context context) {
        super(context);
        this.mcontext = context;
        init();
    }

    private void init() {
        view = LayoutInflater.from(mcontext).inflate(R.layout.flfg_item_layout, this);
        txt_gj = (TextView) view.findViewById(R.id.txt_gj);
        title = (TextView) view.findViewById(R.id.title);
        content = (TextView) view.findViewById(R.id.content);
        content_red = (TextView) view.findViewById(R.id.content_red);

    }


    /**
     * Any exception, such as a null data, is logged. Views set before the failure keep their new
     * text and the rest keep their old text. content_red repeats the title.
     */
    public void setData(LawRulerBean.DBean data) {
        try {
            txt_gj.setText("关键词："+data.getKeyword());
            title.setText(data.getTitle());
            content.setText(data.getIntroduce());
            content_red.setText(data.getTitle());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
