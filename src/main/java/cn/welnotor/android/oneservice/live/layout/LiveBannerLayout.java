/*
 * Shows a horizontal strip of video items and a header image that opens the full video list.
 * setData builds the RecyclerView adapter, layout manager and spacing decoration on the first
 * call; later calls only swap the items in the existing adapter. Tapping an item that is live with
 * status 0 closes any open live-show screen, then opens a landscape or full live screen with the
 * item as a Parcelable extra. Any other item opens the video list activity with the item's id.
 */
package cn.welnotor.android.oneservice.live.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.BaseQuickWithPositionAdapter;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.oneservice.act.AllVideoShowListActivity;
import cn.welnotor.android.oneservice.live.act.FullLiveShowActivity;
import cn.welnotor.android.oneservice.live.act.LandLiveShowActivity;
import cn.welnotor.android.oneservice.live.adapter.LiveBannerAdapter;
import cn.welnotor.android.oneservice.live.adapter.RecyclerViewDivider;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;

import java.util.List;

public class LiveBannerLayout extends LinearLayout{

	/**
	 * Kept from the constructor so that item clicks can start activities with it.
	 */
	private Context context;
	private RecyclerView live_b_rv;
	private View rootView;
	
	public LiveBannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}	

	private void init(Context context) {
		this.context =context;
		// Passing this as the root attaches the inflated children directly to this LinearLayout.
		rootView =View.inflate(context, R.layout.live_banner_layout, this);
		
		live_b_rv =(RecyclerView) rootView.findViewById(R.id.live_b_rv);
		
		rootView.findViewById(R.id.iv_banner).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(getContext(), AllVideoShowListActivity.class));
			}
		});
	}
	
	public void setData(final List<LiveVideoBean> bean){
		// A missing adapter marks the first call. Only that call sets the layout manager and adds
		// the decoration, so repeated calls never stack decorations.
		if(live_b_rv.getAdapter() ==null){
			
			final LiveBannerAdapter bannerAdapter =new LiveBannerAdapter(context);
			bannerAdapter.addAll(bean);
			
			LinearLayoutManager lay =new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
			live_b_rv.setLayoutManager(lay);
			// Every item except the last gets a transparent right offset of 10, checked against
			// the adapter's current count. With 3 items, positions 0 and 1 get the gap and
			// position 2 gets none.
			live_b_rv.addItemDecoration(new RecyclerViewDivider() {
				@Override
				public Decoration getItemOffsets(int itemPosition) {
					ColorDecoration divider =new ColorDecoration();
					if(itemPosition !=bannerAdapter.getItemCount()-1){
						divider.right =10;
						divider.decorationColor =Color.TRANSPARENT;
					}
					return divider;
				}
			});
			live_b_rv.setAdapter(bannerAdapter);
			
			// The listener captures this call's bean list and indexes it by adapter position, so
			// the position must stay within that list.
			bannerAdapter.setOnItemClickListener(new BaseQuickWithPositionAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					//是直播且直播未结束
					if(bean.get(position).getAllVideoInfo().isLiveVideo() &&bean.get(position).getAllVideoInfo().getStatus() ==0){
						// Any open live-show screen is finished first, so a new live item does not
						// open on top of an earlier one.
						if(ActivityManager.getInstance().getActivity(FullLiveShowActivity.class) !=null){
							ActivityManager.getInstance().getActivity(FullLiveShowActivity.class).finish();
						}
						if(ActivityManager.getInstance().getActivity(LandLiveShowActivity.class) !=null){
							ActivityManager.getInstance().getActivity(LandLiveShowActivity.class).finish();
						}
						Intent intent;
						// When isHsScreen is true the landscape activity is chosen; otherwise the
						// full live activity is used.
						if(bean.get(position).getAllVideoInfo().isHsScreen()){
							intent =new Intent(context, LandLiveShowActivity.class);
						}else{
							intent =new Intent(context, FullLiveShowActivity.class);
						}
						// The item must implement Parcelable, or this cast throws
						// ClassCastException.
						intent.putExtra("video", (Parcelable) bean.get(position));
						context.startActivity(intent);
					}else{
						Intent intent;
						if(bean.get(position).getAllVideoInfo().isHsScreen()){
                            intent =new Intent(context, AllVideoShowListActivity.class);
						}else{
                            intent =new Intent(context, AllVideoShowListActivity.class);
						}
                        intent.putExtra("videoId", bean.get(position).getAllVideoInfo().getId());
                        context.startActivity(intent);

					}
				}
			});
		}else{
			// The cast assumes the adapter was set by the first branch.
			final LiveBannerAdapter bannerAdapter = (LiveBannerAdapter) live_b_rv.getAdapter();
			bannerAdapter.clear();
			bannerAdapter.addAll(bean);
			// The listener is set again so that it reads the newly passed list, because the
			// previous listener still holds the old list.
			bannerAdapter.setOnItemClickListener(new BaseQuickWithPositionAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					//是直播且直播未结束
					if(bean.get(position).getAllVideoInfo().isLiveVideo() &&bean.get(position).getAllVideoInfo().getStatus() ==0){
						if(ActivityManager.getInstance().getActivity(FullLiveShowActivity.class) !=null){
							ActivityManager.getInstance().getActivity(FullLiveShowActivity.class).finish();
						}
						if(ActivityManager.getInstance().getActivity(LandLiveShowActivity.class) !=null){
							ActivityManager.getInstance().getActivity(LandLiveShowActivity.class).finish();
						}
						Intent intent;
						if(bean.get(position).getAllVideoInfo().isHsScreen()){
							intent =new Intent(context, LandLiveShowActivity.class);
						}else{
							intent =new Intent(context, FullLiveShowActivity.class);
						}
						intent.putExtra("video", (Parcelable) bean.get(position));
						context.startActivity(intent);
					}else{
						Intent intent;
						if(bean.get(position).getAllVideoInfo().isHsScreen()){
                            intent =new Intent(context, AllVideoShowListActivity.class);
						}else{
							intent =new Intent(context, AllVideoShowListActivity.class);
						}
                        intent.putExtra("videoId", bean.get(position).getAllVideoInfo().getId());
                        context.startActivity(intent);
					}
				}
			});
		}
		
	}
}
