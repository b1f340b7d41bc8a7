/*
 * Compound view that shows the deadline by which the client must choose a lawyer and pay, or the
 * order lapses. init only inflates the layout and finds the TextView, so the notice stays empty
 * until setOutTime is called. setOutTime computes the deadline, builds a coloured string and
 * replaces the text.
 */
package cn.welnotor.android.lawyer.view.order;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.util.DateUtil;

/**
 * 
 * <p>
 * 订单信息自定义View
 */
public class OrderInfoArmxuanding extends LinearLayout {

	private LayoutInflater inflater;
	private TextView tishixinxijingbiao;
	private View rootview;
	private Context mcontext;
	private long responsetime;
	/**
	 * Thirty days in milliseconds, 2,592,000,000. The 1000L keeps the product in long arithmetic,
	 * since this value is larger than the int maximum of 2,147,483,647.
	 */
	private long thirtyDays = 1000L * 60 * 60 * 24 * 30;

	public OrderInfoArmxuanding(Context context) {
		super(context);
		init(context);
	}

	public OrderInfoArmxuanding(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OrderInfoArmxuanding(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context mContext) {
		mcontext = mContext;
		inflater = LayoutInflater.from(mContext);
		rootview = inflater.inflate(R.layout.orderarmjingbiao, this);
		tishixinxijingbiao = (TextView) rootview
				.findViewById(R.id.tishixinxijingbiao);
	}

	public void setOutTime(long time) {

		this.responsetime = time;
		// The deadline is the given time plus thirty days, turned into text by DateUtil.
		String date = DateUtil.parserTimeLongToString1(thirtyDays + responsetime);
		Spannable text = new SpannableString("提示信息 :客戶最迟应于【" + date
				+ "】前选定一位律师并完成付款，否则本订单将流标");
		// Colour ranges are fixed character offsets into the built string. The formatted date
		// always starts at index 13, just after the opening bracket, so the orange range from 13
		// begins at the date.
		text.setSpan(
				new ForegroundColorSpan(Color.rgb(249, 155, 7)), 0, 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ForegroundColorSpan(Color.BLACK), 7, 11,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		text.setSpan(new ForegroundColorSpan(Color.rgb(249, 155, 7)), 13,
				30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ForegroundColorSpan(Color.BLACK), 29,
				text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tishixinxijingbiao.setText(text);

	}

}
