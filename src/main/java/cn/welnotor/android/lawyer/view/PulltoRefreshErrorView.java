/*
 * An error view for refreshable lists, inflated from view_pull_to_refresh_error into itself. The
 * two show methods switch the same icon, message and refresh button between two states. In the
 * no-network state the button is visible and runs whatever setRefreshClick registered. In the
 * no-data state the button is hidden.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

/**
 * 下拉刷新列表的错误页：无网络(带刷新按钮)或暂无数据
 */
public class PulltoRefreshErrorView extends LinearLayout {
	private ImageView iv_error;
	private TextView tv_error;
	private TextView bt_refresh;

	public PulltoRefreshErrorView(Context context) {
		super(context);
		init(context);
	}

	public PulltoRefreshErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Inflating with this view as root attaches the layout's views as its children, so the
		// lookups below search this view's own tree.
		View view = LayoutInflater.from(context).inflate(R.layout.view_pull_to_refresh_error, this);
		iv_error = (ImageView) view.findViewById(R.id.iv_error);
		tv_error = (TextView) view.findViewById(R.id.tv_error);
		bt_refresh = (TextView) view.findViewById(R.id.bt_refresh);
	}

	/**
	 * 点击“刷新”时的操作
	 */
	public void setRefreshClick(OnClickListener listener) {
		// Only stores the listener; showNoInterNet makes the button visible and showNoData hides
		// it, so taps reach it in the first state.
		bt_refresh.setOnClickListener(listener);
	}

	public void showNoInterNet() {
		iv_error.setImageResource(R.drawable.pull_error_no_net);
		tv_error.setText("网络不给力，请检查网络设置");
		bt_refresh.setVisibility(View.VISIBLE);
	}

	/**
	 * @param msg 为空时显示“暂无数据”
	 */
	public void showNoData(String msg) {
		iv_error.setImageResource(R.drawable.pull_error_no_data);
		tv_error.setText(TextUtils.isEmpty(msg) ? "暂无数据" : msg);
		// GONE rather than INVISIBLE, so the button takes no space in the no-data layout.
		bt_refresh.setVisibility(View.GONE);
	}
}
