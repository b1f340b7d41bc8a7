/*
 * Shows one lawyer's offer, inflated from layout_law_item into this view. Every constructor caches
 * the avatar and text views. setData fills only the offer text and sets a click that opens
 * LawyerDetailActivity3 for that lawyer.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.entity.AlltheChips;

import com.rennevan.applib.view.CircularImageView;

public class AllthechipsLawItem extends LinearLayout {
    private CircularImageView img;
    private TextView tv_baojia;
    private TextView tv_name;
    private TextView tv_type;
    private Context context;
    private View view = null;

    public AllthechipsLawItem(Context context) {
        super(context);
        initView(context);
    }

    public AllthechipsLawItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AllthechipsLawItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Keeps the given Context so the click listener can start the detail screen.
     */
    private void initView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.layout_law_item,this);
        img = (CircularImageView) view.findViewById(R.id.img);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_baojia = (TextView) view.findViewById(R.id.tv_baojia);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
    }

    /**
     * Each call replaces the previous click listener, so the view can be rebound to another offer.
     */
    public void setData(AlltheChips.LawyerOffers data) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen reads the lawyer's id under the key "id".
                Intent intent = new Intent(context, LawyerDetailActivity3.class);
                intent.putExtra("id", data.getLawyerId());
                context.startActivity(intent);

            }
        });

        // Example: an offer of 300 gives "报价  ￥300"; the value is joined as is, with no number
        // formatting.
        tv_baojia.setText("报价  ￥"+data.getLawyerOffer());
    }
}
