/*
 * Lists the call time ranges of an order, inflating one orderdetailphoneitem row per OrdTimeRanges
 * entry. Each row reveals one of its five time-range TextViews, chosen by the entry's
 * enableTimeRangeId.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.xin.OrdTimeRanges;

import java.util.List;

public class OrderCallAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mcontext;
    private List<OrdTimeRanges> ordTimeRanges;
    /**
     * These fields are shared across calls and overwritten by each getView, so they refer only to
     * the row being built during that call.
     */
    private TextView calltimerange, calltimerange1, calltimerange2, calltimerange3, calltimerange4;

    public OrderCallAdapter(Context context, List<OrdTimeRanges> ordTimeRanges) {
        this.mcontext = context;
        this.ordTimeRanges = ordTimeRanges;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        // The list passed at construction must not be null, since its size is read directly.
        return ordTimeRanges.size();
    }

    @Override
    public Object getItem(int position) {
        return ordTimeRanges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.orderdetailphoneitem, null);
        calltimerange = (TextView) convertView.findViewById(R.id.calltimerange);
        calltimerange1 = (TextView) convertView.findViewById(R.id.calltimerange1);
        calltimerange2 = (TextView) convertView.findViewById(R.id.calltimerange2);
        calltimerange3 = (TextView) convertView.findViewById(R.id.calltimerange3);
        calltimerange4 = (TextView) convertView.findViewById(R.id.calltimerange4);
        // Ids 1 to 5 reveal calltimerange through calltimerange4 in order, so 3 shows
        // calltimerange2. Any other id leaves all five at their layout visibility.
        if (1 == ordTimeRanges.get(position).getEnableTimeRangeId()) {
            calltimerange.setVisibility(View.VISIBLE);
        } else if (2 == ordTimeRanges.get(position).getEnableTimeRangeId()) {
            calltimerange1.setVisibility(View.VISIBLE);
        } else if (3 == ordTimeRanges.get(position).getEnableTimeRangeId()) {
            calltimerange2.setVisibility(View.VISIBLE);
        }else if(4==ordTimeRanges.get(position).getEnableTimeRangeId()){
            calltimerange3.setVisibility(View.VISIBLE);
        }else if (5==ordTimeRanges.get(position).getEnableTimeRangeId()){
            calltimerange4.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
