/*
 * Pager that previews the images in the shared Bimp.tempSelectBitmap list and lets the user delete
 * the one on screen. The adapter reads the shared list on every call, and each deletion notifies
 * it so pages are rebuilt. The title shows position over total and is refreshed on page change and
 * after each deletion. Removing the last image closes the hosting activity.
 */
package cn.welnotor.android.lawyer.bitmap.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.bitmap.zoom.util.PhotoView;

/**
 * 选图：浏览已选的图片，可删除当前这张
 */
public class GalleryFragment extends WelnotorBaseFragment {
	private ViewPager pager;
	private TextView title;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.plugin_camera_gallery, null);
	}

	@Override
	protected void layoutInit(View layout) {
		title = (TextView) layout.findViewById(R.id.camera_gallery_title);
		layout.findViewById(R.id.camera_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goback();
			}
		});
		layout.findViewById(R.id.camera_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		layout.findViewById(R.id.camera_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Bimp.tempSelectBitmap.size() == 0) {
					return;
				}
				// Removal uses the pager's current index, which matches list order because page i
				// shows list element i.
				Bimp.tempSelectBitmap.remove(pager.getCurrentItem());
				pager.getAdapter().notifyDataSetChanged();
				updateTitle();
				if (Bimp.tempSelectBitmap.size() == 0) {
					getActivity().finish();
				}
			}
		});
		pager = (ViewPager) layout.findViewById(R.id.camera_gallery_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return Bimp.tempSelectBitmap.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the pager drop and recreate every page on
				// notifyDataSetChanged, so pages after a removed image show the shifted images.
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				PhotoView photoView = new PhotoView(container.getContext());
				// The bitmap is decoded downsampled on first use, and ImageItem caches it for
				// later pages.
				photoView.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
				container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return photoView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateTitle();
			}
		});
		updateTitle();
	}

	private void updateTitle() {
		// Math.min caps the shown position at the total. For example, index 2 with two images left
		// shows 2/2, and an empty list shows 0/0.
		title.setText(Math.min(pager.getCurrentItem() + 1, Bimp.tempSelectBitmap.size()) + "/" + Bimp.tempSelectBitmap.size());
	}
}
