package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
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
	}

	public void setData(ConfirmOrder data) {
		this.data = data;
		// ConfirmOrder 尚无字段(数据部分待补)，暂只显示条目本身
		tv_turnover_content.setText("成交动态");
	}
}
