/*
 * A discover item view with a "more" link and a non-scrolling grid. onData expects a List and
 * replaces the grid's contents with it.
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
import cn.welnotor.android.lawyer.bitmap.util.NoScrollGridView;
import cn.welnotor.android.oneservice.act.AllVideoShowListActivity;
import cn.welnotor.android.oneservice.live.adapter.LiveListAdapter;

import java.util.List;

public class ItemView1 extends LinearLayout implements DiscoverFragment.Data {

    private TextView moreTextLive;
    private NoScrollGridView scrollGridView;

    public ItemView1(Context context) {
        super(context);
        init(context);
    }

    public ItemView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * All three constructors funnel here, so the view works whether built in code or from XML.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.discover_item1, this);
        moreTextLive = (TextView) findViewById(R.id.more_text_live);
        scrollGridView = (NoScrollGridView) findViewById(R.id.gridView);
    }


    @Override
    public void onData(Object object) {
        // The adapter is created on the first call and reused afterwards.
        if (scrollGridView.getAdapter() == null) {
            scrollGridView.setAdapter(new LiveListAdapter(getContext()));
        }
        // The cast throws ClassCastException for a non-List. The adapter is cleared before the new
        // items are added, so each call replaces the contents rather than appending.
        List list = (List) object;
        ((LiveListAdapter) scrollGridView.getAdapter()).clear();
        ((LiveListAdapter) scrollGridView.getAdapter()).addAll(list);
        ((LiveListAdapter) scrollGridView.getAdapter()).notifyDataSetChanged();

        // The listener is set on every onData call, replacing the previous one. Until the first
        // call, the link does nothing.
        moreTextLive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AllVideoShowListActivity.class);
                getContext().startActivity(intent);
            }
        });
    }
}
