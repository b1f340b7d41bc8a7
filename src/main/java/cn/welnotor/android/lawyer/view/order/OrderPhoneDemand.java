/*
 * Compound view that shows a phone-consultation order's content, time range, chosen category and
 * service area. setData has two overloads, one reading an AppOrderViewVo directly and one reading
 * the same fields through EntrustDetail.getOrderInfo(). Both apply identical rules.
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

public class OrderPhoneDemand extends LinearLayout {

	private View view;
	private LayoutInflater inflater;
	private TextView tvClause;
	private TextView tvTime;
	private TextView tvCategory;
	private Context mContext;
	private TextView tv_address;

	public OrderPhoneDemand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public OrderPhoneDemand(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OrderPhoneDemand(Context context) {
		super(context);
		init(context);
	}

	private void init(Context mContext) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		view = inflater.inflate(R.layout.layout_order_phone, this);
		tvClause = (TextView) view.findViewById(R.id.tv_order_phone_clause);
		tvTime = (TextView) view.findViewById(R.id.tv_order_phone_time);
		tvCategory = (TextView) view.findViewById(R.id.tv_order_phone_category);
		tv_address = (TextView) view.findViewById(R.id.tv_address);
	}

	public void setData(AppOrderViewVo vo) {
		((View)tv_address.getParent()).setVisibility(View.GONE);
		// A null area limit gives "-", and "0" gives the remote-service text. Any other value
		// joins province and city with "--"; for example, province A and city B give "A--B".
		if (vo.getAreaLimit() == null){
			tv_address.setText("-");
		}else{
			if (vo.getAreaLimit().equals("0")) {
				tv_address.setText("远程服务不限定地点");
			}else{
				tv_address.setText(vo.getProvince()+"--"+vo.getCity());
			}
		}
		
		tvClause.setText(vo.getContent());
		// The raw time-range id is shown as text, with no lookup to a readable label here.
		tvTime.setText(vo.getEnableTimeRangeId());
		tvCategory.setText(vo.getSelectItem());
		
	}
	
	/**
	 * Same rules as the other overload; vo.getOrderInfo() must not return null.
	 */
	public void setData(EntrustDetail vo) {
		((View)tv_address.getParent()).setVisibility(View.GONE);
		if (vo.getOrderInfo().getAreaLimit() == null){
			tv_address.setText("-");
		}else{
			if (vo.getOrderInfo().getAreaLimit().equals("0")) {
				tv_address.setText("远程服务不限定地点");
			}else{
				tv_address.setText(vo.getOrderInfo().getProvince()+"--"+vo.getOrderInfo().getCity());
			}
		}
		
		tvClause.setText(vo.getOrderInfo().getContent());
		tvTime.setText(vo.getOrderInfo().getEnableTimeRangeId());
		tvCategory.setText(vo.getOrderInfo().getSelectItem());
		
	}
}
