/*
 * A discover item view with a title, a "more" link that opens ActivitylawDataItem, and a vertical
 * list. onData expects a List and fills the list with it.
 */
package cn.welnotor.android.lawyer.discover;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.ActivitylawDataItem;
import cn.welnotor.android.lawyer.adapter.HomeBigDataAdapter;
import cn.welnotor.android.lawyer.view.MRecycleView;

import java.util.List;

public class ItemView4 extends LinearLayout implements DiscoverFragment.Data {

    private TextView title;
    private TextView moreText;
    private View divider;

    private MRecycleView dataListRecyclerview;

    public ItemView4(Context context) {
        super(context);
        init(context);
    }

    public ItemView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.discover_item4, this);
        title = (TextView) findViewById(R.id.title);
        moreText = (TextView) findViewById(R.id.more_text);
        divider = findViewById(R.id.divider);
        dataListRecyclerview = (MRecycleView) findViewById(R.id.data_list_recyclerview);
    }


    @Override
    public void onData(Object object) {

        // Runs on every call; passing 0 leaves the other three sides without drawables.
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.yellow_line_vertical, 0, 0, 0);
        // The link is wired only once onData runs, and each call replaces the previous listener.
        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivitylawDataItem.class);
                getContext().startActivity(intent);
            }
        });

        List list = (List) object;
        // The first non-empty list sets up the layout manager and adapter once. Later non-empty
        // lists clear and refill that same adapter. A null or empty list changes nothing, so a
        // call with [] followed by one with three items builds the adapter only on the second
        // call.
        if (dataListRecyclerview.getAdapter() == null && (list != null && list.size() > 0)) {
            dataListRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
            HomeBigDataAdapter homeBigDataAdapter = new HomeBigDataAdapter(getContext());
            dataListRecyclerview.setAdapter(homeBigDataAdapter);
            homeBigDataAdapter.addAll(list);
        } else if (list != null
                && list.size() > 0) {
            // The cast depends on the first branch having installed a HomeBigDataAdapter; no other
            // code in this class sets an adapter.
            HomeBigDataAdapter homeBigDataAdapter = (HomeBigDataAdapter) dataListRecyclerview.getAdapter();
            homeBigDataAdapter.clear();
            homeBigDataAdapter.addAll(list);
        }


    }
}
