/*
 * Shows an order's demand description and a delivery-deadline line, inflated into this
 * LinearLayout by every constructor. getcontent stores both values and writes them to the two text
 * views.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

/**
 * 描述：显示需求描述及交付时限的自定类
 */

public class OrderHtdz extends LinearLayout {

    private LayoutInflater inflater;

    private View rootview;

    private TextView isjiaji;

    private Context mcontext;

    private TextView xuqiumiaoshu;

    private String content;

    // 是否加急
    private int jiajistate;

    public OrderHtdz(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderHtdz(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OrderHtdz(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        rootview = inflater.inflate(R.layout.activity_orderdetails_xuqiudescription, this);
        isjiaji = (TextView) findViewById(R.id.isjiaji);
        xuqiumiaoshu = (TextView) findViewById(R.id.xuqiumiaoshu);

    }

    /**
     * Nothing on screen changes when content is empty, and that includes the deadline text. With
     * content, urgency 1, 2 and 3 select the 48, 24 and 12 hour deadline texts. Any other value
     * keeps the previous deadline text.
     */
    public void getcontent(String content, int jiajistate) {
        this.content = content;
        this.jiajistate = jiajistate;
        if (!TextUtils.isEmpty(this.content)) {
            xuqiumiaoshu.setText(this.content);
            if (1 == this.jiajistate) {
                isjiaji.setText("付款后不迟于48小时提供协议");
            } else if (2 == this.jiajistate) {
                isjiaji.setText("付款后不迟于24小时提供协议");
            } else if (3 == this.jiajistate) {
                isjiaji.setText("付款后不迟于12小时提供协议");
            }
        }
    }

}
