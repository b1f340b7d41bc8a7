/*
 * Shows a square-celled grid of images and videos from a list of PavBean items, either given
 * directly or built from the media of a DynamicDetailEntity. Each setData call creates a new
 * GridAdapter, whose constructor stores the list in the outer type field. The grid, the delete
 * buttons and the click handlers therefore all work on that one shared list. A tap on a cell opens
 * the dynamic's detail page when isintent is set, and otherwise opens the video player or the
 * image viewer. playVideo picks a local preview for paths containing "storage"; for other paths it
 * sets the player's orientation flag from the first frame's shape.
 */
package cn.welnotor.android.oneservice.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welnotor.android.imgbrowser.ImagePagerActivity;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.DynamicDetailActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.PreviewVideoActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.VideoPlayActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.HolderPicUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.view.HomeGridView;
import cn.welnotor.android.oneservice.entity.PavBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class PhotoAndVideoShowView  extends LinearLayout {

	private View view;
	/**
	 * Set by the GridAdapter constructor; delete buttons remove entries from this list in place.
	 */
	private List<PavBean> type;
	private LayoutInflater inflater;
	private HomeGridView grid_view;
	private GridAdapter adapter;
	/**
	 * When true, a cell tap opens the dynamic's detail page instead of previewing the media; only
	 * the DynamicDetailEntity overloads change it.
	 */
	private boolean isintent=false;
	private DynamicDetailEntity detailEntity;
	DisplayImageOptions dio = new DisplayImageOptions.Builder().cacheOnDisk(false).cacheInMemory(false).build();
	private Context mcontext;

	public PhotoAndVideoShowView(Context context) {
		super(context);
		mcontext = context;
		init();
	}

	public PhotoAndVideoShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;
		init();
	}

	public PhotoAndVideoShowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mcontext = context;
		init();
	}
	private void init(){
		inflater = LayoutInflater.from(mcontext);
		view = inflater.inflate(R.layout.layout_photo_and_video, this);
		grid_view = view.findViewById(R.id.grid_view);
	}
	/**
	 * hideDelete hides the delete buttons when true. isHome caps the grid at 3 cells.
	 */
	public void setData(List<PavBean> items, boolean hideDelete, boolean isHome) {
		adapter = new GridAdapter(items,hideDelete,isHome);
		grid_view.setAdapter(adapter);

	}
	public void setData(List<PavBean> items, boolean hideDelete) {
		adapter = new GridAdapter(items,hideDelete,false);
		grid_view.setAdapter(adapter);

	}
	public void setData(List<PavBean> items) {
		// A null or empty list hides the grid instead of building an adapter; the other list
		// overloads do not check and leave visibility as it is.
		if (items != null && items.size() > 0){
			adapter = new GridAdapter(items,false,false);
			grid_view.setAdapter(adapter);
			grid_view.setVisibility(VISIBLE);
		}else{
			grid_view.setVisibility(GONE);
		}


	}

	public void setData(DynamicDetailEntity entity,boolean isintent) {
		this.isintent=isintent;
		detailEntity=entity;
		List<PavBean> d=new ArrayList<>();
		try {
			if (entity.getMediaList()!=null&&entity.getMediaList().size()>0){
				for (int i=0;i<entity.getMediaList().size();i++){
					PavBean pavBean=new PavBean();
					// Each media entry becomes one PavBean. A video uses its thumb as the image
					// and its path as the video; any other type uses its path as the image.
					if ("video".equals(entity.getMediaList().get(i).getType())){
						pavBean.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE,entity.getMediaList().get(i).getThumb()));
						pavBean.setVideoPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE,entity.getMediaList().get(i).getPath()));
					}else {
						pavBean.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE,entity.getMediaList().get(i).getPath()));
					}
					d.add(pavBean);
				}
				// Delete buttons are hidden for dynamic media, and the grid shows every item.
				adapter = new GridAdapter(d,true,false);
				grid_view.setAdapter(adapter);
				grid_view.setVisibility(VISIBLE);
			}else{
				grid_view.setVisibility(GONE);
			}
		}catch (Exception e){
			// A failure such as a null entity is printed, and the grid keeps its earlier
			// visibility and adapter.
			e.printStackTrace();
		}

	}
	public void setData2(DynamicDetailEntity entity, boolean isintent) {
		this.isintent=isintent;
		detailEntity=entity;
		List<PavBean> d=new ArrayList<>();
		try {
			if (entity.getMediaList()!=null&&entity.getMediaList().size()>0){
				for (int i=0;i<entity.getMediaList().size();i++){
					PavBean pavBean=new PavBean();
					if ("video".equals(entity.getMediaList().get(i).getType())){
						pavBean.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE,entity.getMediaList().get(i).getThumb()));
						pavBean.setVideoPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE,entity.getMediaList().get(i).getPath()));
					}else {
						pavBean.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE,entity.getMediaList().get(i).getPath()));
					}
					d.add(pavBean);
				}
				// Same mapping as setData, but isHome caps the grid at three cells.
				adapter = new GridAdapter(d,true,true);
				grid_view.setAdapter(adapter);
				grid_view.setVisibility(VISIBLE);
			}else{
				grid_view.setVisibility(GONE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	class GridAdapter extends BaseAdapter {
		boolean isshow;
		boolean isHome;
		public GridAdapter(List<PavBean> type,boolean isshow,boolean isHome) {
			// The list is written to the outer field rather than kept per adapter, so every holder
			// listener uses the newest adapter's list.
			PhotoAndVideoShowView.this.type=type;
			this.isshow=isshow;
			this.isHome=isHome;
		}

		@Override
		public int getCount() {
			int count;
			if (isHome){
				// With five items in home mode the grid shows 3; with two it shows 2.
				count = type.size() > 3 ? 3 : type.size();
			}else{
				count = type.size();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			viewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(mcontext, R.layout.photo_item_view, null);
				holder= new viewHolder();
				holder.bg_image=convertView.findViewById(R.id.bg_image);
				holder.img_clear=convertView.findViewById(R.id.img_clear);
				holder.img_start=convertView.findViewById(R.id.img_start);
				convertView.setTag(holder);
				// Cells are sized square to the column width only when first inflated; recycled
				// cells keep that size.
				int cellWidth = ((GridView) parent).getColumnWidth(); // 获取每一个格子的宽度,即:每一章显示图片的真实宽度
				convertView.setLayoutParams(new GridView.LayoutParams(cellWidth ,cellWidth));
			} else {
				holder = (viewHolder) convertView.getTag();
			}

			try {
				if (isshow){
					holder.img_clear.setVisibility(GONE);
				}else{
					holder.img_clear.setVisibility(VISIBLE);
				}
				// A non-null video path marks the item as a video and shows the play icon.
				if (type.get(position).getVideoPath()!=null){
					holder.img_start.setVisibility(VISIBLE);
				}else {
					holder.img_start.setVisibility(GONE);
				}
				Glide.with(mcontext)
						.load(type.get(position).getImgPath())
						.placeholder(HolderPicUtil.getInstance().getHolderPic())
						.into(holder.bg_image);
				holder.img_clear.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes the item at the position bound when this listener was set. The
						// refresh rebinds every visible cell, so later positions get fresh
						// listeners.
						type.remove(position);
						GridAdapter.this.notifyDataSetChanged();
					}
				});
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opening the detail page needs both isintent and a stored entity, and the
						// context must be an Activity.
						if (isintent){
							if (detailEntity!=null){
								DynamicDetailActivity.invoke((Activity)mcontext,detailEntity.getId());
							}
						}else{
							if(type.get(position).getVideoPath() != null){
								playVideo(type.get(position).getImgPath(),type.get(position).getVideoPath());
							}else{
								// A single image opens in the pager at index 0.
								ArrayList<String> list = new ArrayList<>();
								list.add(type.get(position).getImgPath());
								ImagePagerActivity.invoke(0, list, mcontext);
							}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}


			return convertView;
		}

		class viewHolder{
			private ImageView bg_image,img_clear,img_start;
		}

	}
	public void playVideo(String videoFirstFrano,final String url){
		// A path containing "storage" is treated as a local file and opened in the preview screen
		// with the path extra. Any other path is played from the file domain.
		if (url.indexOf("storage") != -1){
			Intent intent = new Intent(mcontext, PreviewVideoActivity.class);
			intent.putExtra("path",url);
			mcontext.startActivity(intent);
		}else {
			
			GlideApp.with(mcontext)
					.asBitmap()
					.load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE,videoFirstFrano))
					.into( new CustomTarget<Bitmap>(){

						@Override
						public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
							// The first frame decides the flag passed to the player: a 1280 by 720
							// frame gives true, while a square or upright frame gives false. The
							// context must be a BaseActivity.
							if (resource.getWidth() > resource.getHeight()){
								LDebug.o(PhotoAndVideoShowView.this,"width > height");
								VideoPlayActivity.invode((BaseActivity) mcontext,UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE,url),true);
							}else{
								LDebug.o(PhotoAndVideoShowView.this,"width <height");
								VideoPlayActivity.invode((BaseActivity) mcontext,UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE,url),false);
							}
						}

						@Override
						public void onLoadFailed(Drawable errorDrawable) {
							// If the load fails, the player still opens, with the flag set to
							// false.
							LDebug.o(PhotoAndVideoShowView.this,"onLoadFailed");
							VideoPlayActivity.invode((BaseActivity) mcontext,UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE,url),false);
						}

						@Override
						public void onLoadCleared(Drawable placeholder) {
							// Clearing only logs; no player is opened.
							LDebug.o(PhotoAndVideoShowView.this,"onLoadCleared");
						}

					});

		}
	}

}
