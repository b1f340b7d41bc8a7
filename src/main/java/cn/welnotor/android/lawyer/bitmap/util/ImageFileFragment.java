/*
 * Album list in the picker: each row shows an album's name, its image count and its first image as
 * a cover. Tapping a row loads that album into the album grid fragment held by the hosting
 * PhotoSelectActivity and swaps to it, so this fragment works only inside that activity.
 */
package cn.welnotor.android.lawyer.bitmap.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图：相册列表，点一个相册显示其中的图片
 */
public class ImageFileFragment extends WelnotorBaseFragment {
	private List<ImageBucket> contentList = new ArrayList<ImageBucket>();

	public void setData(List<ImageBucket> contentList) {
		// The caller's list is kept by reference, and getCount treats null as empty.
		this.contentList = contentList;
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.plugin_camera_image_file, null);
	}

	@Override
	protected void layoutInit(View layout) {
		layout.findViewById(R.id.camera_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		ListView listView = (ListView) layout.findViewById(R.id.camera_bucket_list);
		listView.setAdapter(new BucketAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PhotoSelectActivity act = (PhotoSelectActivity) getActivity();
				// setBucket runs before the swap so the grid already holds the chosen album when
				// it appears.
				act.mAlbumFragment.setBucket(contentList.get(position));
				replaceFragment(act.mAlbumFragment);
			}
		});
	}

	private class BucketAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return contentList == null ? 0 : contentList.size();
		}

		@Override
		public Object getItem(int position) {
			return contentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera_bucket, parent, false);
			}
			ImageBucket bucket = contentList.get(position);
			((TextView) convertView.findViewById(R.id.camera_bucket_name)).setText(bucket.bucketName + "（" + bucket.count + "）");
			ImageView cover = (ImageView) convertView.findViewById(R.id.camera_bucket_cover);
			// Albums with no images skip the cover load. Otherwise the first image is used, which
			// is the newest one when the list came from AlbumHelper.
			if (bucket.imageList != null && bucket.imageList.size() > 0) {
				ImageLoader.getInstance().displayImage("file://" + bucket.imageList.get(0).thumbnailPath, cover);
			}
			return convertView;
		}
	}
}
