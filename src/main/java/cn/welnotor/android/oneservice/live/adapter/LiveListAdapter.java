/*
 * Adapter for a list of live and recorded videos. For each row, bindView looks up the row's views
 * and fills in the title, a duration or in-progress label, visit count, creation time, cover,
 * author name and avatar, toggles two badges, and attaches click handlers. Constructor flags
 * change the rows: type 1 hides the name and avatar, and isdetail shows a background view on the
 * second row that opens LawyerLiveListActivity for lawyerId. A row click opens one of four
 * activities, chosen by live status and isHsScreen.
 */
package cn.welnotor.android.oneservice.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.adapter.JavaBeanBaseAdapter;
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.oneservice.aliVideo.AliVodPlayerActivity;
import cn.welnotor.android.oneservice.aliVideo.VideoShowActivity;
import cn.welnotor.android.oneservice.live.act.FullLiveShowActivity;
import cn.welnotor.android.oneservice.live.act.LandLiveShowActivity;
import cn.welnotor.android.oneservice.live.act.LawyerLiveListActivity;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;
import cn.welnotor.android.oneservice.live.utils.LiveCount;
import cn.welnotor.android.oneservice.live.utils.LiveGetName;
import cn.welnotor.android.oneservice.live.utils.TimeUtils;

import com.alivclivepuhser.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Random;

/**
 * 直播视频展示
 */
public class LiveListAdapter extends JavaBeanBaseAdapter<LiveVideoBean> {

	/**
	 * These view fields are reassigned on every bindView call, so between calls they hold the
	 * views of the row bound most recently.
	 */
	private TextView ll_item_count;
	private TextView ll_item_duration;
	private TextView ll_item_time;
	private TextView ll_item_name;
	private TextView ll_item_tv_title;
	private ImageView ll_item_img;
	private ImageView ll_item_state1;
	private ImageView ll_item_state2;

	private CircleImageView ll_item_head_iv;
	private RelativeLayout ll_item_iv;

	private DisplayImageOptions options;
	/**
	 * Stays 0 with the one-argument constructor, which keeps the name and avatar visible.
	 */
	private int type;
	private int[]defaultImageIds=new int[]{R.drawable.sekuai_b, R.drawable.sekuai_g, R.drawable.sekuai_h, R.drawable.sekuai_k,
			R.drawable.sekuai_r, R.drawable.sekuai_z};

	private ImageView img_bg;
	/**
	 * With the one-argument constructor this stays false and lawyerId stays 0, so img_bg is never
	 * shown.
	 */
	private boolean isdetail = false;

	private long lawyerId = 0;


	public LiveListAdapter(Context context) {
		super(context, cn.welnotor.android.lawyer.R.layout.layout_live_list_item);
	}
	
	public LiveListAdapter(Context context, int type,boolean isdetail,long lawyerId){
		super(context, cn.welnotor.android.lawyer.R.layout.layout_live_list_item);
		this.type = type;
		this.isdetail = isdetail;
		this.lawyerId = lawyerId;
	}

	@Override
	protected void bindView(final int position, ViewHolder holder, final LiveVideoBean videoBean) {
		ll_item_state1 = holder.getView(cn.welnotor.android.lawyer.R.id.ll_item_state1);
		ll_item_state2 = holder.getView(cn.welnotor.android.lawyer.R.id.ll_item_state2);
		ll_item_tv_title = holder.getView(cn.welnotor.android.lawyer.R.id.ll_item_tv_title);
		ll_item_duration = holder.getView(cn.welnotor.android.lawyer.R.id.ll_item_duration);
		ll_item_time = holder.getView(cn.welnotor.android.lawyer.R.id.ll_item_time);
		ll_item_name = holder.getView(cn.welnotor.android.lawyer.R.id.ll_item_name);
		ll_item_img = holder.getView(cn.welnotor.android.lawyer.R.id.ll_item_img);
		ll_item_count = holder.getView(cn.welnotor.android.lawyer.R.id.ll_item_count);
		ll_item_head_iv = (CircleImageView) holder.getView(cn.welnotor.android.lawyer.R.id.ll_item_head_iv);
		ll_item_iv = holder.getView(cn.welnotor.android.lawyer.R.id.ll_item_iv);

		img_bg = holder.getView(cn.welnotor.android.lawyer.R.id.img_bg);
		ll_item_head_iv.setBorderWidth(2);
		
		// Only the row at position 1, the second row, shows the background view, and only in
		// detail mode.
		if (isdetail && position ==1) {
			img_bg.setVisibility(View.VISIBLE);
		}else{
			img_bg.setVisibility(View.GONE);
		}
		
		// The listener is set on every row, but it can be clicked only where the view is visible;
		// it passes lawyerId as a long extra.
		img_bg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,LawyerLiveListActivity.class);
				intent.putExtra("lawyerId", lawyerId);
				mContext.startActivity(intent);
			}
		});

		// The loading, failure and empty-URI placeholders are each drawn separately with
		// nextInt(6), an index from 0 to 5, so they can differ for one row.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImageIds[new Random().nextInt(6)])
				.showImageOnFail(defaultImageIds[new Random().nextInt(6)])
				.showImageForEmptyUri(defaultImageIds[new Random().nextInt(6)])
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		
		if(type == 1){
			ll_item_name.setVisibility(View.GONE);
			ll_item_head_iv.setVisibility(View.GONE);
		}
		else{
			ll_item_name.setVisibility(View.VISIBLE);
			ll_item_head_iv.setVisibility(View.VISIBLE);
		}

		// A vtype of 7 or 8 shows the second badge with its own drawable; any other value hides
		// it.
		int vtype=videoBean.getAllVideoInfo().getVtype();

		// A live video with status 0 is treated as in progress; the same test also drives the
		// duration label and the click target below.
		if(videoBean.getAllVideoInfo().isLiveVideo()&&videoBean.getAllVideoInfo().getStatus()==0){
			ll_item_state1.setVisibility(View.VISIBLE);
		}else{
			ll_item_state1.setVisibility(View.GONE);
		}
		if(vtype==7){
			ll_item_state2.setVisibility(View.VISIBLE);
			ll_item_state2.setImageResource(cn.welnotor.android.lawyer.R.drawable.lby_fxzj);
		}else if(vtype==8){
			ll_item_state2.setVisibility(View.VISIBLE);
			ll_item_state2.setImageResource(cn.welnotor.android.lawyer.R.drawable.lby_hfzj);
		}else{
			ll_item_state2.setVisibility(View.GONE);
		}

		
		// The avatar URL is the URL_LIVE_HEAD prefix plus the bean's portrait path, with the
		// default portrait drawable used as the fallback.
		ImageLoader.getInstance().displayImage(UrlConstant.URL_LIVE_HEAD + videoBean.getHeadPortrait(), ll_item_head_iv, ImageUtil.getDisplayImageOptions(cn.welnotor.android.lawyer.R.drawable.de_default_portrait));
		ll_item_tv_title.setText(videoBean.getAllVideoInfo().getTitle());
		if(videoBean.getAllVideoInfo().isLiveVideo()&&videoBean.getAllVideoInfo().getStatus()==0){
			ll_item_duration.setText("进行中");
		}else{
			// Finished or recorded videos show their timespan, formatted by TimeUtils.
			ll_item_duration.setText(TimeUtils.getTimeSize(videoBean.getAllVideoInfo().getTimespan()));
		}
		ll_item_count.setText(LiveCount.getUserSize(videoBean.getAllVideoInfo().getVisites()));
		String showtime = "";
		// A creation time of 0 is treated as missing and leaves the time label empty.
		if(videoBean.getAllVideoInfo().getCreatetime() != 0){
			showtime = DateUtil.parserTimeLongToDateForLive(videoBean.getAllVideoInfo().getCreatetime());
		}else{
			showtime = "";
		}
		ll_item_time.setText(showtime);
		ImageLoader.getInstance().displayImage(videoBean.getAllVideoInfo().getPicurl(), ll_item_img, options);
		ll_item_name.setText(LiveGetName.getName(videoBean.getCertificateTypeId(), videoBean.getName()));

		// The whole row is clickable, and the bean is captured as the final parameter.
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(videoBean.getAllVideoInfo().isLiveVideo()&&videoBean.getAllVideoInfo().getStatus()==0){

					// Before a live screen opens, any FullLiveShowActivity or LandLiveShowActivity
					// that ActivityManager returns is finished, so neither one stays open under
					// the new screen.
					BaseActivity baseActivity=ActivityManager.getInstance().getActivity(FullLiveShowActivity.class);
					if(baseActivity!=null){
						baseActivity.finish();
					}
					baseActivity=ActivityManager.getInstance().getActivity(LandLiveShowActivity.class);
					if(baseActivity!=null){
						baseActivity.finish();
					}
					Intent intent;
					// isHsScreen selects the landscape live screen; otherwise the full live screen
					// opens, and the bean is passed under the "video" key.
					if(videoBean.getAllVideoInfo().isHsScreen()){
						intent=new Intent(mContext,LandLiveShowActivity.class);
					}else{
						intent=new Intent(mContext,FullLiveShowActivity.class);
					}
					intent.putExtra("video", videoBean);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}else{
					Intent intent;
					if(videoBean.getAllVideoInfo().isHsScreen()){
						intent=new Intent(mContext,AliVodPlayerActivity.class);
					}else{
						intent=new Intent(mContext,VideoShowActivity.class);
					}
					intent.putExtra("video", videoBean);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			}
		});
	}

}
