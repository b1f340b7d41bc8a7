/*
 * Compound view that inflates the same notice layout as the other order notices and shows a fixed
 * notice that the lawyer has proposed negotiating a refund. Each constructor runs init, which
 * looks up the TextView and then calls getapaybacktime, so the message is in place as soon as the
 * view exists.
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

/**
 * 
 *             <p>
 *             订单信息自定义View
 */
public class OrderInfoArmquestpayback extends LinearLayout {

	private LayoutInflater inflater;
	private TextView tishixinxijingbiao;
	private Context mcontext;
	private View rootview;
	private long affirmtime;
	private long tentime = 1000*60*60*24*10;

	public OrderInfoArmquestpayback(Context context) {
		super(context);
		init(context);
	}

	public OrderInfoArmquestpayback(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OrderInfoArmquestpayback(Context context, AttributeSet attrs,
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
		getapaybacktime();
	}

	/**
	 * Only the first four characters, the label, are coloured orange. Each extra call appends
	 * another copy of the message, because append never clears the existing text.
	 */
	public void getapaybacktime() {
		Spannable text = new SpannableString(
				"提示信息 :律师提议退款协商，建议双方进一步直接沟通。客户可按照沟通情况，对退款申请予以撤销或修改.");
		text.setSpan(
				new ForegroundColorSpan(Color.rgb(249, 155, 7)), 0,
				4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tishixinxijingbiao.append(text);
	}

}
