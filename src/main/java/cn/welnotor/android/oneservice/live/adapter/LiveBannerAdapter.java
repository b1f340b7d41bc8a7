/*
 * Binds each LiveVideoBean to a banner item, loading its cover picture into one image view through
 * Universal Image Loader and showing a state badge only for a live video whose status is 0. Each
 * bind builds new display options whose loading placeholder is chosen at random from six
 * drawables.
 */
package cn.welnotor.android.oneservice.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.welnotor.android.lawyer.adapter.BaseAdapterHelper;
import cn.welnotor.android.lawyer.adapter.QuickWithPositionAdapter;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;

import com.alivclivepuhser.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Random;

public class LiveBannerAdapter extends QuickWithPositionAdapter<LiveVideoBean> {
	private int[]defaultImageIds=new int[]{R.drawable.sekuai_b, R.drawable.sekuai_g, R.drawable.sekuai_h, R.drawable.sekuai_k,
			R.drawable.sekuai_r, R.drawable.sekuai_z};
	private DisplayImageOptions options;

	
	public LiveBannerAdapter(Context context) {
		super(context, cn.welnotor.android.lawyer.R.layout.live_banner_item);
		
	}

	@Override
	protected void convert(BaseAdapterHelper helper, LiveVideoBean itemObj, int position) {
		ImageView lb_iv = helper.getView(cn.welnotor.android.lawyer.R.id.lb_iv);
		ImageView lb_state = helper.getView(cn.welnotor.android.lawyer.R.id.lb_state);
		
		// nextInt(6) returns 0 to 5, so the index always falls inside the six-entry array; a draw
		// of 3, for example, selects the fourth drawable. Loaded covers are cached in memory and
		// on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImageIds[new Random().nextInt(6)])
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		// Visibility is set in both branches so the badge never depends on what the item view
		// showed before.
		if(itemObj.getAllVideoInfo().isLiveVideo()&&itemObj.getAllVideoInfo().getStatus()==0){
			lb_state.setVisibility(View.VISIBLE);
		}else{
			lb_state.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(itemObj.getAllVideoInfo().getPicurl(), lb_iv,options);
		
	}

}
