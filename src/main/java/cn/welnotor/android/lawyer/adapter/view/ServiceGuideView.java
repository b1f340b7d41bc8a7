/*
 * Shows one service guide entry as an expandable item. setData fills the title and content, and
 * tapping the header flips the entry's select flag and shows or hides the content. The expanded
 * state lives on the ServiceGuide object rather than in the view, so a recycled view shows
 * whatever state its current entry holds.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.ServiceGuide;

public class ServiceGuideView extends LinearLayout {

	private TextView tvtitle, tvcontent;
	private ImageView img;
	private RelativeLayout rltop;
	private LinearLayout llcontent;
	private View view = null;
	private ServiceGuide mData = null;

	public ServiceGuideView(Context context) {
		super(context);
		initView(context);
	}

	public ServiceGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ServiceGuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.layout_service_guide_lv_item, this);
		tvtitle = (TextView) view.findViewById(R.id.service_guide_lv_tv_title);
		tvcontent = (TextView) view.findViewById(R.id.service_guide_lv_item_tv_content);
		rltop = (RelativeLayout) view.findViewById(R.id.trading_tips_lv_item_top_rl);
		llcontent = (LinearLayout) view.findViewById(R.id.service_guide_lv_item_ll_content);
		img = (ImageView) view.findViewById(R.id.service_guide_lv_item_img);

		rltop.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Reads mData, so the header works only after setData has supplied an entry.
				mData.setSelect(!mData.isSelect());
				showOrHideContent();
			}
		});

	}

	public void setData(ServiceGuide guide) {
		mData = guide;
		if (guide != null) {
			tvtitle.setText(guide.getTitle());
			tvcontent.setText(guide.getContent());
		}
		showOrHideContent();
	}

	private void showOrHideContent() {
		if (mData.isSelect()) {
			// Expanding fades the content in from transparent to opaque over 1000 ms; collapsing
			// hides it at once with no animation.
			AlphaAnimation aa=new AlphaAnimation(0,1);
			aa.setDuration(1000);
			llcontent.setAnimation(aa);
			aa.startNow();
			llcontent.setVisibility(View.VISIBLE);
			img.setBackgroundResource(R.drawable.ownhuntlaw_coin_zhankai);
		} else {
			llcontent.setVisibility(View.GONE);
			img.setBackgroundResource(R.drawable.ownhuntlaw_coin_weizhankai);
		}
	}
}
