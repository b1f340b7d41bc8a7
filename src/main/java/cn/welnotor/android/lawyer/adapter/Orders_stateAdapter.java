/*
 * Fills rows of item_order_state with each OrderDynamics entry's creation time and text, inflating
 * a row only when none is recycled.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.xin.OrderDynamics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 订单动态列表适配器：每行显示时间和动态内容
 */
public class Orders_stateAdapter extends BaseAdapter {
	private Context context;
	private List<OrderDynamics> data;
	/**
	 * One formatter per adapter, used only from getView. The pattern gives year-month-day and
	 * 24-hour time to the minute, in the device's default time zone.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public Orders_stateAdapter(Context context, List<OrderDynamics> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_state, parent, false);
		}
		OrderDynamics item = data.get(position);
		TextView time = (TextView) convertView.findViewById(R.id.tv_order_state_time);
		TextView content = (TextView) convertView.findViewById(R.id.tv_order_state_content);
		// The creation time is passed to Date(long), which takes milliseconds since the epoch, and
		// is then formatted with the pattern above.
		time.setText(format.format(new Date(item.getCreateTime())));
		// The text is shown as received, with no formatting.
		content.setText(item.getExtContext());
		return convertView;
	}
}
