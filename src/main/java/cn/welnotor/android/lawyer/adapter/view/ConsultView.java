/*
 * Shows one consultation item from layout_home_zixun_lv_item: legal type, content, time, title,
 * reply count and an icon. setData does nothing for null. Otherwise it fills every view and sets a
 * click that opens ConsultDetail with the consult's id as a String and its reply count. A reply
 * count of 0 selects the consult_0 drawable and the consult_org colour, and any other count
 * selects consult and common_font_blue.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ConsultDetail;
import cn.welnotor.android.lawyer.entity.Consult;
import cn.welnotor.android.lawyer.util.DateUtil;

/**
 * 咨询条目视图
 */
public class ConsultView extends LinearLayout {
    private Context mContext;
    private TextView tv_type;
    private TextView tv_content;
    private TextView tvtitle;
    private TextView tvdate;
    private TextView tvnumber;
    private ImageView img;
    private LinearLayout ll_back;
    private View view = null;

    public ConsultView(Context context) {
        super(context);
        initView(context);
    }

    public ConsultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConsultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_zixun_lv_item, this);
        tvtitle = (TextView) view.findViewById(R.id.home_zixun_lv_item_tv_title);
        tvdate = (TextView) view.findViewById(R.id.home_zixun_lv_item_tv_date);
        tvnumber = (TextView) view.findViewById(R.id.home_zixun_lv_item_tv_huifu_number);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        img = (ImageView) view.findViewById(R.id.home_zixun_lv_item_img);
    }

    public void setData(final Consult data) {
        if (data != null) {
            // Each call replaces the listener, so rebinding the view to another consult also
            // changes what a click opens.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConsultDetail.invoke(getContext(), true, data.getId() + "", data.getLawyerReplyCount());
                }

            });
            tv_type.setText(data.getLawType());
            tv_content.setText(data.getContent());
            String time = "";
            // A time of 0 is treated as unset and shows an empty date; any other value is
            // formatted by DateUtil.getConsultTime. Setting "" explicitly clears text left over
            // from an earlier binding.
            if (data.getTime() != 0) {
                time = DateUtil.getConsultTime(data.getTime());
                tvdate.setText(time);
            } else {
                tvdate.setText(time);
            }
            tvtitle.setText(data.getTitle());
            // An empty title or content hides its view; a non-empty one shows it again.
            if (TextUtils.isEmpty(data.getTitle())) {
                tvtitle.setVisibility(View.GONE);
            } else {
                tvtitle.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(data.getContent())) {
                tv_content.setVisibility(View.GONE);
            } else {
                tv_content.setVisibility(View.VISIBLE);
            }
            // Example: 3 replies give "回复数量：3", shown with the blue colour and the consult icon.
            tvnumber.setText("回复数量：" + data.getLawyerReplyCount());
            // Both branches set the icon and the colour, so a rebound view never keeps the look of
            // the other state.
            if (data.getLawyerReplyCount() == 0) {
                img.setBackgroundResource(R.drawable.consult_0);
                tvnumber.setTextColor(getResources().getColor(R.color.consult_org));
            } else {
                img.setBackgroundResource(R.drawable.consult);
                tvnumber.setTextColor(getResources().getColor(R.color.common_font_blue));
            }

        }
    }
}
