/*
 * A discover item view with a "more" link and three entry areas that each open LawOfficeActivity.
 * The link passes no extra, and the areas pass num 1, 2 and 3.
 */
package cn.welnotor.android.lawyer.discover;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LawOfficeActivity;

public class ItemView5 extends LinearLayout implements DiscoverFragment.Data {

    private TextView title;
    private TextView moreText;
    private View divider;

    private LinearLayout lvswsLl;
    private LinearLayout zcjgLl;
    private LinearLayout gzcLl;

    public ItemView5(Context context) {
        super(context);
        init(context);
    }

    public ItemView5(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemView5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.discover_item5, this);
        title = (TextView) findViewById(R.id.title);
        moreText = (TextView) findViewById(R.id.more_text);
        divider = findViewById(R.id.divider);

        lvswsLl = (LinearLayout) findViewById(R.id.lvsws_ll);
        zcjgLl = (LinearLayout) findViewById(R.id.zcjg_ll);
        gzcLl = (LinearLayout) findViewById(R.id.gzc_ll);

        // All click listeners are set at construction, so this view works without any call to
        // onData, unlike ItemView1 and ItemView4.
        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LawOfficeActivity.class);
                getContext().startActivity(intent);
            }
        });

        lvswsLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LawOfficeActivity.class);
                // The integer extra tells the three entries apart, and LawOfficeActivity decides
                // what each value means. Launched from the "more" link, the activity gets no num
                // at all.
                intent.putExtra("num",1);
                getContext().startActivity(intent);
            }
        });
        zcjgLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LawOfficeActivity.class);
                intent.putExtra("num",2);
                getContext().startActivity(intent);
            }
        });
        gzcLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LawOfficeActivity.class);
                intent.putExtra("num",3);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Any object passed in is ignored; this view has no data to update.
     */
    @Override
    public void onData(Object object) {
    }
}
