/*
 * Compound view that shows a service order's commerce items and whether on-site service is needed.
 * Its two setData overloads read the same fields, one from AppOrderViewVo and one through
 * EntrustDetail.getOrderInfo().
 */
package cn.welnotor.android.lawyer.view.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.EntrustDetail;
import cn.welnotor.android.lawyer.entity.order.AppOrderViewVo;

public class OrderServiceDemand extends LinearLayout{

	private LayoutInflater inflater;
	private View view;
	private TextView tvClause;
	private Context mContext;
	private TextView tv_address;
	
	public OrderServiceDemand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public OrderServiceDemand(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OrderServiceDemand(Context context) {
		super(context);
		init(context);
	}

	private void init(Context mContext) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		view = inflater.inflate(R.layout.layout_order_service, this);
		tvClause = (TextView) view.findViewById(R.id.tv_order_service_clause);
		tv_address = (TextView) view.findViewById(R.id.tv_address);
	}
	
	public void setData(AppOrderViewVo vo) {
		tvClause.setText(vo.getCommerceItems());
		// A null area limit shows "--", and "0" shows the no-on-site-service text. Any other value
		// shows the on-site prefix followed by province--city; for example, province A and city B
		// give the prefix plus "A--B".
		tv_address.setText(vo.getAreaLimit() != null ? 
				(vo.getAreaLimit().equals("0") ? "无需现场服务" : "现场服务："+vo.getProvince()+"--"+vo.getCity()) : "--");
	}
	/**
	 * Same mapping as the other overload; getOrderInfo() must not return null.
	 */
	public void setData(EntrustDetail vo) {
		tvClause.setText(vo.getOrderInfo().getCommerceItems());
		tv_address.setText(vo.getOrderInfo().getAreaLimit() != null ? 
				(vo.getOrderInfo().getAreaLimit().equals("0") ? "无需现场服务" : 
					"现场服务："+vo.getOrderInfo().getProvince()+"--"+vo.getOrderInfo().getCity()) : "--");
	}
}
