/*
 * Turns one entrusted order into a clickable list row by inflating the row layout into itself and
 * filling it from an Entrust. setData first stores the order and sets the click action, which
 * opens the detail screen with the order number for a logged-in user and the login screen
 * otherwise. It then fills the text views and picks an icon by order type code. The remaining
 * response time arrives as "hours:minutes" and is shown as days, hours and minutes once it passes
 * 24 hours.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.EntrustDetailActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.entity.Entrust;
import cn.welnotor.android.lawyer.util.IntentUtil;

public class EntrustView extends LinearLayout {

	private Context mContext;

	public EntrustView(Context context) {
		super(context);
		initView(context);
	}

	public EntrustView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public EntrustView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private TextView tvtitle;
	private TextView tvdate;
	private TextView tvpersonnum;
	private TextView tvprice;
	private TextView tvshengyudate;
	private TextView tvtype;
	private ImageView img;

	private Entrust entrust = null;
	private View view = null;

	/**
	 * Runs from every constructor; inflating with this as the root attaches the layout as a child
	 * and returns this, so view is the EntrustView itself.
	 */
	private void initView(Context context) {
		mContext = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.layout_home_weituo_lv_item, this);
		tvtitle = view.findViewById(R.id.home_weituo_lv_item_title);
		tvdate = view.findViewById(R.id.home_weituo_lv_item_date);
		tvpersonnum = view
				.findViewById(R.id.home_weituo_lv_item_shengyu_person_number);
		tvprice = view.findViewById(R.id.home_weituo_lv_item_price);
		tvshengyudate = view.findViewById(R.id.home_weituo_lv_item_shengyu_date);
		tvtype = view.findViewById(R.id.home_weituo_lv_item_type);
		img = view.findViewById(R.id.home_weituo_lv_item_img);
	}

	public void setData(final Entrust entrust) {
		this.entrust = entrust;
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (LoginManager.getInstance().isLogin()) {
					// 如果已登录，进入详情页面
					Intent in = new Intent(mContext,
							EntrustDetailActivity.class);
					in.putExtra("OrderNo", entrust.getOrdNo());
					mContext.startActivity(in);
				} else {
					// The cast requires the view to be created with a BaseActivity as its context.
					IntentUtil.startLoginActivity((BaseActivity) mContext);
				}
			}
		});
		if (entrust != null) {
			tvdate.setText(entrust.getOrdTime());
			tvpersonnum.setText(entrust.getLawcount() + " 人响应");
			tvprice.setText("价格区间:"
					+ (entrust.getPrice() == null ? "待协商" : entrust.getPrice()));
			Integer s=0;
			// Expects "H:M"; a value without a colon or with non-numeric parts throws during
			// parsing.
			Integer h = Integer.parseInt(entrust.getSurplusDate().split(":")[0]);
			Integer m = Integer.parseInt(entrust.getSurplusDate().split(":")[1]);
			String surplusDate="";
			// Example "50:30": day = 50/24 = 2 by integer division, h = 50 - 48 = 2, giving
			// "2天2小时30分钟"; exactly "24:00" is not above 24 and stays in hours.
			if(h>24){
				//如果超过24小时，则转换为天
				Integer day = (int)Math.floor(h/24);
				h = h-(day*24);
				surplusDate = day+"天"+h+"小时"+m+"分钟";
			}else {
				// Reuses the raw split strings, so "05:07" keeps its leading zeros as "05小时07分钟".
				surplusDate = entrust.getSurplusDate().split(":")[0] + "小时"
						+ entrust.getSurplusDate().split(":")[1] + "分钟";
			}
			tvshengyudate.setText("剩余响应时间:" + surplusDate);
			tvtitle.setText(entrust.getTitle());
			tvtype.setText(entrust.getOrdTypename());
			// ISE and ESE share one icon; a type code not listed here leaves whatever image the
			// view already showed.
			if (entrust.getOrdType().equals("ISE")) {
				img.setImageResource(R.drawable.lb_zhuanxiangfuwu);
			} else if (entrust.getOrdType().equals("IPS")) {
				img.setImageResource(R.drawable.lb_gerenchangfa);
			} else if (entrust.getOrdType().equals("EPS")) {
				img.setImageResource(R.drawable.lb_qiyechangfa);
			} else if (entrust.getOrdType().equals("CDC")) {
				img.setImageResource(R.drawable.lb_hetongdingzhi);
			} else if (entrust.getOrdType().equals("CDV")) {
				img.setImageResource(R.drawable.lb_hetongshenhe);
			} else if (entrust.getOrdType().equals("PPS")) {
				img.setImageResource(R.drawable.lb_dianhuazixun);
			} else if (entrust.getOrdType().equals("ESE")) {
				img.setImageResource(R.drawable.lb_zhuanxiangfuwu);
			}
		}
	}
}
