/*
 * Compound view that inflates the shared order-notice layout into itself and fills its one
 * TextView with a fixed notice that the order has gone to platform mediation. All three
 * constructors call init, so the text is styled and added once, at construction, and nothing
 * changes it afterwards.
 */
package cn.welnotor.android.lawyer.view.order;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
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
public class OrderInfoArmplatform extends LinearLayout {

	private LayoutInflater inflater;
	private TextView tishixinxijingbiao;
	private Context mcontext;
	private View rootview;
	private long affirmtime;

	public OrderInfoArmplatform(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public OrderInfoArmplatform(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OrderInfoArmplatform(Context context) {
		super(context);
		init(context);
	}

	public void init(Context mContext) {
		mcontext = mContext;
		inflater = LayoutInflater.from(mContext);
		rootview = inflater.inflate(R.layout.orderarmjingbiao, this);
		tishixinxijingbiao = (TextView) rootview
				.findViewById(R.id.tishixinxijingbiao);
		
		// Spans use character offsets. Range 0–4 colours the leading four-character label orange,
		// and the range from length-4 to length tints and underlines the last four characters
		// blue. Editing the message therefore moves the tail styling onto whatever its last four
		// characters become.
		Spannable text = new SpannableString("提示信息：该订单已申请平台调处，申请事由详见订单动态");
		text.setSpan(new ForegroundColorSpan(Color.rgb(249, 155, 7)), 0, 4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new UnderlineSpan(), text.length() - 4, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(
				new ForegroundColorSpan(Color.rgb(69, 153, 216)),
				text.length() - 4, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// append adds the styled text after any text the inflated layout already holds rather than
		// replacing it.
		tishixinxijingbiao.append(text);
	}

}
