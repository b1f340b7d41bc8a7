/*
 * Displays an order's review details: a requirement text, a delivery promise picked by a state
 * code, and a file list with a page count. After construction, setdetail fills the two text fields
 * and getlist chooses between showing the file list and the zhongbiaolook notice. The two calls
 * are independent, and each can be repeated to overwrite what it showed before.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.OrderShenheAdapter;
import cn.welnotor.android.lawyer.entity.xin.OrderDetailFileBean;

import java.util.List;

public class OrderShenheView extends LinearLayout {

	private LayoutInflater inflater;

	private View rootview;
	private Context mcontext;

	private TextView xuqiumiaoshu;
	private TextView isjiaji;

	private TextView cdvnumber;
	private TextView zhongbiaolook;

	private HomeListView bargainlistview;
	private List<OrderDetailFileBean> files;
	private OrderShenheAdapter adapter;

	private String mxuxiu;
	private int jiaji;

	private LinearLayout cdvlinear;

	public OrderShenheView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public OrderShenheView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OrderShenheView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * All child lookups happen here, so setdetail and getlist depend on a constructor having run
	 * init first.
	 */
	public void init(Context context) {
		mcontext = context;
		inflater = LayoutInflater.from(mcontext);
		rootview = inflater.inflate(R.layout.activity_ordershenhe, this);

		xuqiumiaoshu = (TextView) rootview.findViewById(R.id.xuqiumiaoshu);
		isjiaji = (TextView) rootview.findViewById(R.id.isjiaji);

		cdvnumber = (TextView) rootview.findViewById(R.id.cdvnumber);
		zhongbiaolook = (TextView) rootview.findViewById(R.id.zhongbiaolook);

		cdvlinear = (LinearLayout) rootview.findViewById(R.id.cdvlinear);

		bargainlistview = (HomeListView) rootview
				.findViewById(R.id.bargainlistview);
	}

	/**
	 * Empty content leaves the description unchanged, and jiajistate outside 1 to 3 leaves the
	 * delivery text as it was.
	 */
	public void setdetail(String content, int jiajistate) {
		this.mxuxiu = content;
		this.jiaji = jiajistate;

		if (!TextUtils.isEmpty(mxuxiu)) {
			xuqiumiaoshu.setText(mxuxiu);
		}

		if (1 == jiaji) {
			isjiaji.setText("付款后不迟于48小时提供协议");
		} else if (2 == jiaji) {
			isjiaji.setText("付款后不迟于24小时提供协议");
		} else if (3 == jiaji) {
			isjiaji.setText("付款后不迟于12小时提供协议");
		}
	}

	/**
	 * With a list, the files are shown through a new OrderShenheAdapter, and the page row appears
	 * only for a non-zero page. For example, page 3 shows "3页" and page 0 hides cdvlinear. With a
	 * null list, zhongbiaolook and the page row are shown, the list is hidden, and the page is
	 * printed as given, even 0.
	 */
	public void getlist(List<OrderDetailFileBean> files,boolean isFirstLine, int page) {
		this.files = files;

		// An empty but non-null list still takes this branch and gets an adapter.
		if (this.files != null) {
			adapter = new OrderShenheAdapter(files,mcontext);
			bargainlistview.setAdapter(adapter);
			cdvlinear.setVisibility(View.VISIBLE);
			zhongbiaolook.setVisibility(View.GONE);
			
			if (page != 0) {
				cdvnumber.setText(page + "页");
			} else {
				cdvlinear.setVisibility(View.GONE);
			}
		} else {
			zhongbiaolook.setVisibility(View.VISIBLE);
			bargainlistview.setVisibility(View.GONE);
			cdvlinear.setVisibility(View.VISIBLE);
			cdvnumber.setText(page + "页");
		}
	}
}
