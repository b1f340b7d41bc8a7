/*
 * Adapter for a list of plain strings drawn with the platform's simple_list_item_1 row, where the
 * row at the selected index gets a different text color. addAll appends, clear empties and
 * setSelect moves the highlight, and each of them refreshes the list.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字列表，选中项以蓝色显示
 */
public class ComListItemSelectAdapter extends BaseAdapter {
    private Context context;
    private List<String> data = new ArrayList<>();
    /**
     * -1 matches no row, so nothing is highlighted until setSelect is called. The index is not
     * adjusted when the data changes.
     */
    private int select = -1;

    public ComListItemSelectAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<String> list) {
        if (list != null) {
            // The list is appended rather than replaced, so call clear first to replace it. A null
            // list still triggers a refresh.
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setSelect(int position) {
        select = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so the color has to be set on every bind, as below, or a reused
            // row would keep a stale highlight.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(data.get(position));
        tv.setTextColor(position == select ? Color.parseColor("#3396fe") : Color.parseColor("#333333"));
        return convertView;
    }
}
