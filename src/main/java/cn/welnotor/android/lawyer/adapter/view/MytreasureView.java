/*
 * Renders one record row with a date, a number column and a state column, filled by one of two
 * setData overloads. The Mytreasure form shows an amount and a withdrawal status; the Report form
 * shows a description and a money value. Both leave the row untouched when given null, so a
 * recycled row keeps its previous texts.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.Mytreasure;
import cn.welnotor.android.lawyer.entity.Report;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MytreasureView extends LinearLayout {

	private TextView tv_date;
	private TextView tv_number;
	private TextView tv_state;
	private Context mContext;
	private View view = null;

	public MytreasureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MytreasureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MytreasureView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {

		mContext = context;
		view = LayoutInflater.from(context).inflate(R.layout.layout_mytreasure_item,
				this);
		tv_date = (TextView) view.findViewById(R.id.tv_date);
		tv_number = (TextView) view.findViewById(R.id.tv_number);
		tv_state = (TextView) view.findViewById(R.id.tv_state);
	}

	/**
	 *
	 * 设置列表明细信息
	 *
	 */
	public void setData(Mytreasure mytreasure) {

		if (mytreasure != null) {
			// The creation time goes through Long.valueOf and is read as milliseconds since the
			// epoch, then formatted in the device's default time zone. For example, 86400000
			// prints 1970-01-02 in a UTC zone.
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
			String date=format.format(new Date(Long.valueOf(mytreasure.getCreateTime())));
			tv_date.setText(date);
			// The amount is wrapped in an HTML font tag and parsed by Html.fromHtml, so only the
			// number is colored and the unit text after it keeps the view's own color.
			tv_number.setText(Html.fromHtml("<font color='#ff5d05'>"
					+ mytreasure.getAmount() + "</font>元"));

			// Approved and finished shows success. Not approved and finished shows failure. Not
			// approved and unfinished shows under review. Approved but unfinished clears
			// tv_state.
			if (mytreasure.isApproval() && mytreasure.isFinished()) {
				tv_state.setText(Html.fromHtml("<font color='#ff5d05'>提现成功</font>"));
			} else if (!mytreasure.isApproval() && mytreasure.isFinished()) {
				tv_state.setText(Html.fromHtml("<font color='#ff5d05'>提现失败</font>"));
			} else if (!mytreasure.isApproval() && !mytreasure.isFinished()) {
				tv_state.setText(Html.fromHtml("<font color='#FF0000'>审核中</font>"));
			} else {
				tv_state.setText("");
			}

		}

	}
	/**
	 *
	 * 设置列表明细信息
	 *
	 */
	public void setData(Report report) {

		if (report != null) {
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
			// Same date conversion as the Mytreasure overload, applied to the report's time.
			String date=format.format(new Date(Long.valueOf(report.getTime())));
			tv_date.setText(date);
			tv_number.setText(report.getDes());
			tv_number.setTextColor(getResources().getColor(R.color.gray_cf));
			tv_state.setText(report.getMoney());

		}

	}

}
