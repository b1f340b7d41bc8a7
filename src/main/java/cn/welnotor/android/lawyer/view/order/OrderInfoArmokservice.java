/*
 * Shows a colored notice for an order in one of three after-service cases: the lawyer has finished
 * and the client must confirm, the user has asked for a refund and the lawyer must respond, or the
 * platform has been asked to step in. choicewalk picks the message by type, and the two timed
 * messages show the given time and that time plus ten days. Each message is appended to the same
 * text view rather than replacing its text. The given listener goes on the whole view, so the
 * underlined 订单动态 part is reached by clicking anywhere on the text.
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
import cn.welnotor.android.lawyer.util.DateUtil;

public class OrderInfoArmokservice extends LinearLayout {


    private Context mcontext;
    private View rootview;
    private LayoutInflater inflater;
    private TextView tishixinxijingbiao;
    /**
     * 10*24*3600*1000 is 864,000,000 ms, which still fits in an int before it is widened to long.
     */
    private long tentime = 10*24*3600*1000;    /*十天的毫秒数*/
    private long affirmtime;

    public OrderInfoArmokservice(Context context) {
        super(context);
        init(context);
    }

    public OrderInfoArmokservice(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderInfoArmokservice(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化方法
     *
     * @param context
     */
    public void init(Context context) {
        this.mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        rootview = inflater.inflate(R.layout.orderarmjingbiao, this);

        tishixinxijingbiao = (TextView) rootview.findViewById(R.id.tishixinxijingbiao);

    }

    /**
     * 选择提示信息（确认服务，申请退款，平台调处）
     * @param type
     * @param affirmtime
     * @param listener
     */
    public void choicewalk(int type,long affirmtime,OnClickListener listener){
        // 0 selects the confirm message and 1 the refund message. Any other value selects the
        // platform message, which ignores affirmtime.
        if(type == 0){
            getaffirmtime(affirmtime,listener);
        }else if (1==type){
            getrefundtime(affirmtime,listener);
        }else{
            getplatform(listener);
        }
    }

    /**
     * 律师完成服务后
     * @param time
     */
    public void getaffirmtime(long time,OnClickListener listener){
        // A time of 0 appends nothing and sets no listener.
        if(time != 0){
            String start = DateUtil.parserTimeLongToString1(time);
            String end = DateUtil.parserTimeLongToString1(time+tentime);
            SpannableString msp1 = new SpannableString(
                    "提示信息 :律师已于【"+start+"】完成服务，详见订单动态；客户应于【"+end+"】前予以确认。时间届满客户未进行任何操作的，将视同确认服务，好律师网将向律师划转本次服务的费用.");
            // The span offsets are fixed and assume start and end each format to 16 characters.
            // With that length, 0–4 is 提示信息, 11–27 is the start date inside 【】, 35–39 is 订单动态
            // (underlined and blue), and 45–61 is the end date.
            msp1.setSpan(new ForegroundColorSpan(Color.rgb(249, 155, 7)), 0, 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp1.setSpan(new ForegroundColorSpan(Color.rgb(249, 155, 7)), 11, 27,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp1.setSpan(new ForegroundColorSpan(Color.rgb(249, 155, 7)), 45, 61,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp1.setSpan(new UnderlineSpan(), 35,39,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp1.setSpan(new ForegroundColorSpan(Color.rgb(112, 174, 227)), 35, 39,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // append keeps any text already in the view, so calling choicewalk twice shows both
            // messages one after the other.
            tishixinxijingbiao.append(msp1);
            tishixinxijingbiao.setOnClickListener(listener);
        }
    }

    /**
     * 退款申请提交后
     * @param time
     */
    public void getrefundtime(long time,OnClickListener listener){
        if(time != 0){
            String start = DateUtil.parserTimeLongToString1(time);
            String end = DateUtil.parserTimeLongToString1(time+tentime);
            SpannableString msp1 = new SpannableString(
                    "提示信息 :用戶已于【"+start+"】申请退款，详见订单动态；律师应于【"+end+"】前予以同意或发起协商。时间届满律师未进行任何操作的，将视同同意退款，好律师网将向客户划转本次服务的费用");
            // The prefix up to 【 and the text between the two dates have the same lengths as in
            // the confirm message, so the same offsets apply.
            msp1.setSpan(new ForegroundColorSpan(Color.rgb(249, 155, 7)), 0, 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp1.setSpan(new ForegroundColorSpan(Color.rgb(249, 155, 7)), 11, 27,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp1.setSpan(new ForegroundColorSpan(Color.rgb(249, 155, 7)), 45, 61,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp1.setSpan(new UnderlineSpan(), 35,39,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp1.setSpan(new ForegroundColorSpan(Color.rgb(112, 174, 227)), 35, 39,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tishixinxijingbiao.append(msp1);
            tishixinxijingbiao.setOnClickListener(listener);
        }
    }

    /**
     * 申请平台介入后
     */
    public void getplatform(OnClickListener listener){
        SpannableString msp2 = new SpannableString(
                "提示信息 :该订单已申请平台调处，申请事由详见订单动态。");
        msp2.setSpan(new ForegroundColorSpan(Color.rgb(249, 155, 7)), 0, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // length-5 to length-1 covers 订单动态 and leaves out the final 。.
        msp2.setSpan(new UnderlineSpan(), msp2.length()-5,msp2.length()-1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp2.setSpan(new ForegroundColorSpan(Color.rgb(112, 174, 227)), msp2.length()-5,msp2.length()-1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tishixinxijingbiao.append(msp2);
        tishixinxijingbiao.setOnClickListener(listener);
    }

}
