/*
 * Feeds a list view one hot-news row per collected item, in list order. Unlike the looping
 * adapter, the count is the list's real size, and a type chosen at construction is passed to every
 * row.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.welnotor.android.lawyer.adapter.view.HotNewsView;
import cn.welnotor.android.lawyer.entity.CollectorMobi;

import java.util.List;

public class HotNewsListAdapter extends BaseAdapter {


    private Context context;
    /**
     * The constructor always overwrites this default; it is handed unchanged to each
     * HotNewsView.setData call.
     */
    private int type = 0;

    private List<CollectorMobi> collectorData;

    public HotNewsListAdapter(Context context, List<CollectorMobi> data, int type) {
        this.type = type;
        this.collectorData = data;
        this.context = context;
    }

    public void refreshData(List<CollectorMobi> data) {
        this.collectorData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return collectorData.size();
    }

    @Override
    public Object getItem(int position) {
        return collectorData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new HotNewsView(context);
        }
        // A failure while filling a row is printed and swallowed, and the row view is still
        // returned, possibly only partly filled.
        try {
            ((HotNewsView) convertView).setData(collectorData.get(position), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public void datachanged() {
        notifyDataSetChanged();
    }
}
