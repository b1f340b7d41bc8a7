/*
 * An order-list row inflated from a layout into this LinearLayout. init caches its five TextViews
 * once, and setData writes one OrderItem into them, so the row can be filled again when it is
 * reused.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.xin.OrderItem;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 订单列表的一行：标题、类型、地区、已应答律师数和发布时间
 */
public class HomeOrderItemNewView extends LinearLayout {

	private TextView tv_order_title;
	private TextView tv_order_type;
	private TextView tv_order_area;
	private TextView tv_order_lawyer_count;
	private TextView tv_order_time;

	public HomeOrderItemNewView(Context context) {
		super(context);
		init(context);
	}

	public HomeOrderItemNewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Inflating with this as the root attaches the layout's views as children, which is why
		// findViewById below finds them.
		LayoutInflater.from(context).inflate(R.layout.layout_home_order_item_new, this);
		tv_order_title = (TextView) findViewById(R.id.tv_order_title);
		tv_order_type = (TextView) findViewById(R.id.tv_order_type);
		tv_order_area = (TextView) findViewById(R.id.tv_order_area);
		tv_order_lawyer_count = (TextView) findViewById(R.id.tv_order_lawyer_count);
		tv_order_time = (TextView) findViewById(R.id.tv_order_time);
	}

	public void setData(OrderItem item) {
		tv_order_title.setText(item.getOrderTitle());
		// Face-to-face orders get "(面谈)" appended to the order type.
		tv_order_type.setText(item.isFaceService() ? item.getOrderType() + "(面谈)" : item.getOrderType());
		tv_order_area.setText(item.getAreaName());
		// The count comes before the suffix, so 3 gives "3位律师应答".
		tv_order_lawyer_count.setText(item.getLawyerCount() + "位律师应答");
		// createTime is read as epoch milliseconds and formatted to the minute in the device's
		// default time zone.
		tv_order_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getCreateTime())));
	}
}
