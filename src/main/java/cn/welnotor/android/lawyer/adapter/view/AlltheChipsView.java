/*
 * Builds one list item from layout_allthechips_item and fills it from an AlltheChips record:
 * address, legal category, purpose, days remaining, like count, a state label, title and a cover
 * image from the dev domain. Every constructor inflates the layout into this view and caches the
 * child views and the screen width. As a result, setData can be called again on the same view to
 * rebind it. A click on the item opens AlltheChipsDetailActivity with the record's id under "id".
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.AlltheChipsDetailActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.AlltheChips;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

/**
 * 全民凑列表的条目视图
 */
public class AlltheChipsView extends LinearLayout {
    private TextView tv_address;
    private TextView tv_content;
    private TextView tv_date;
    private TextView tv_dianzan;
    private TextView tv_state;
    private TextView tv_title;
    private TextView tv_type;
    private ImageView img_top_pic;
    private Context mContext;

    private View view = null;


    public AlltheChipsView(Context context) {
        super(context);
        initView(context);
    }

    public AlltheChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlltheChipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Screen width in pixels, read once in initView and used to size the cover image.
     */
    private int width;

    private void initView(Context context) {
        mContext = context;
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_allthechips_item, this);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_dianzan = (TextView) view.findViewById(R.id.tv_dianzan);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        img_top_pic = (ImageView) view.findViewById(R.id.img_top_pic);
        // The cast requires the view to be created with an Activity context; any other Context
        // type throws ClassCastException here.
        width = CommonUtil.getWidth((Activity) mContext);
    }

    public void setData(final AlltheChips data, int position) {
        // Position 1 gets 10dp of horizontal padding on each side, and its image height is
        // computed from the width minus that 20dp. Other positions use the full width. Both
        // branches keep a 355:230 ratio and pass the full screen width as the image width. Example
        // at density 3 with width 1080: position 1 gives (1080-60)*230/355 = 660, others
        // 1080*230/355 = 699, after integer division.
        if (position == 1) {
            view.setPadding(CommonUtil.dip2px(mContext, 10f), 0, CommonUtil.dip2px(mContext, 10f), 0);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (width - CommonUtil.dip2px(mContext, 20f)) * 230 / 355);
            img_top_pic.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width * 230 / 355);
            img_top_pic.setLayoutParams(params);
        }
        DecimalFormat df = new DecimalFormat("0.00");

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AlltheChipsDetailActivity.class);
                intent.putExtra("id",data.getId());
                mContext.startActivity(intent);

            }
        });
        tv_address.setText(data.getAddress());
        tv_type.setText(data.getLawClassName());
        tv_content.setText(data.getProPurpose());
        tv_date.setText("剩余" + data.getShengyu() + "天");
        tv_dianzan.setText("  " + data.getPraisecnt());
        // Only states "0", "1" and "2" set a label; any other value, including null, leaves
        // whatever text the view showed before, which carries over when the view is rebound.
        if (TextUtils.equals(data.getState(), "0")) {
            tv_state.setText("援助中");
        }else if(TextUtils.equals(data.getState(),"1")){
            tv_state.setText("已结束");
        }else if(TextUtils.equals(data.getState(),"2")){
            // For state "2" the delay days are appended, e.g. delayTime 5 gives "已延期5天".
            tv_state.setText("已延期" + data.getDelayTime() + "天");
        }
        tv_title.setText(data.getTitle());
        tv_type.setText(data.getLawClassName());

        // A null or empty cover path becomes "" before it is merged with the dev domain;
        // morenyemian2 is the fallback drawable given in the display options.
        ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_DEV,TextUtils.isEmpty(data.getCoverUrl()) ? "" : data.getCoverUrl()),
        		img_top_pic, ImageUtil.getDisplayImageOptions(R.drawable.morenyemian2));
    }
}
