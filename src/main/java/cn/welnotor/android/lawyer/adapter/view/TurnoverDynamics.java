/*
 * One row of the trade feed: inflates layout_turnover_dynamics into itself and fills its two text
 * views from a ConfirmOrder.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.ConfirmOrder;

/**
 * 成交动态的一条
 */
public class TurnoverDynamics extends LinearLayout {

	private TextView tv_turnover_content;
	private TextView tv_turnover_time;
	private ConfirmOrder data;

	public TurnoverDynamics(Context context) {
		super(context);
		initView(context);
	}

	public TurnoverDynamics(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_turnover_dynamics, this);
		tv_turnover_content = (TextView) findViewById(R.id.tv_turnover_content);
		tv_turnover_time = (TextView) findViewById(R.id.tv_turnover_time);
	}

	public void setData(ConfirmOrder data) {
		// Missing values are replaced so the text never reads null. An empty lawyer name becomes
		// the generic 律师, a null title leaves the brackets empty, and an empty price drops the
		// price part.
		this.data = data;
		// 例：张律师 成交了委托「合同审查」 ￥200
		tv_turnover_content.setText((TextUtils.isEmpty(data.getLawyerName()) ? "律师" : data.getLawyerName())
				+ " 成交了委托「" + (data.getTitle() == null ? "" : data.getTitle()) + "」"
				+ (TextUtils.isEmpty(data.getPrice()) ? "" : " ￥" + data.getPrice()));
		// The finish time is shown as received, with no formatting; null becomes blank.
		tv_turnover_time.setText(data.getFinishTime() == null ? "" : data.getFinishTime());
	}
}
