/*
 * Feeds a list view an endless run of hot-news rows that cycles over a list of collected items.
 * The adapter keeps the caller's list object itself; refreshData swaps in a new list, while
 * datachanged only re-notifies after the current list was changed in place.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welnotor.android.lawyer.adapter.view.HotNewsView;
import cn.welnotor.android.lawyer.entity.CollectorMobi;

import java.util.List;

public class HotNewsAdapter extends BaseAdapter {

    private Context context;
    private List<CollectorMobi> collectorData;

    public HotNewsAdapter(Context context, List<CollectorMobi> data) {

        this.collectorData = data;
        this.context = context;
    }

    public void refreshData(List<CollectorMobi> data) {
        this.collectorData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The reported size is effectively endless when there is data, so the list wraps around
        // the data. Every position maps back by modulo.
        if (collectorData == null || collectorData.isEmpty()) {
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Position 7 with 3 items maps to index 7 % 3 = 1, the same value getItemId returns.
        return collectorData.get(position % collectorData.size());
    }

    @Override
    public long getItemId(int position) {

        return position % collectorData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view passed in by the list is reused, so a new HotNewsView is built only for a
        // fresh slot.
        if (convertView == null) {
            convertView = new HotNewsView(context);
        }
        try {
            ((HotNewsView) convertView).setData(
                    collectorData.get(position % collectorData.size()), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }


    public void datachanged() {
        notifyDataSetChanged();
    }
}
