/*
 * Picker grid where tapping an image toggles it in the shared Bimp.tempSelectBitmap list, capped
 * at PublicWay.num entries. dataList holds what is shown: setData fills it from every bucket, and
 * setBucket fills it from one bucket and refreshes the adapter if the grid already exists.
 * Selection lives only in the shared list and is matched by image path, so it carries over between
 * fragments. The OK button label shows the selected count against the cap.
 */
package cn.welnotor.android.lawyer.bitmap.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图：图片网格，点选加入 Bimp.tempSelectBitmap（最多 PublicWay.num 张）
 */
public class AlbumFragment extends WelnotorBaseFragment {
	private final List<ImageItem> dataList = new ArrayList<ImageItem>();
	private TextView okButton;
	private BaseAdapter adapter;

	/**
	 * 默认显示所有相册的图片
	 */
	public void setData(List<ImageBucket> contentList) {
		// The adapter is not notified here, so this suits loading before the grid is built.
		// dataList is filled in place, so the adapter keeps reading the same list object.
		dataList.clear();
		for (ImageBucket bucket : contentList) {
			dataList.addAll(bucket.imageList);
		}
	}

	/**
	 * 只显示一个相册的图片
	 */
	public void setBucket(ImageBucket bucket) {
		dataList.clear();
		dataList.addAll(bucket.imageList);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.plugin_camera_album, null);
	}

	@Override
	protected void layoutInit(View layout) {
		layout.findViewById(R.id.camera_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goback();
			}
		});
		layout.findViewById(R.id.camera_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		okButton = (TextView) layout.findViewById(R.id.camera_ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		GridView gridView = (GridView) layout.findViewById(R.id.camera_album_grid);
		adapter = new AlbumAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = dataList.get(position);
				// Items are matched by path, not by object, so an item from a fresh album scan
				// still matches an entry selected earlier.
				ImageItem selected = findSelected(item);
				if (selected != null) {
					Bimp.tempSelectBitmap.remove(selected);
				} else if (Bimp.tempSelectBitmap.size() < PublicWay.num) {
					Bimp.tempSelectBitmap.add(item);
				} else {
					showToast("最多选择" + PublicWay.num + "张图片");
				}
				// Every cell is redrawn so the check marks follow the shared list, and then the
				// counter label is refreshed.
				adapter.notifyDataSetChanged();
				updateOk();
			}
		});
		// This sets the first label, which can be nonzero if images were picked before this
		// fragment opened.
		updateOk();
	}

	private ImageItem findSelected(ImageItem item) {
		for (ImageItem selected : Bimp.tempSelectBitmap) {
			// An item with a null path is never treated as selected.
			if (item.imagePath != null && item.imagePath.equals(selected.imagePath)) {
				return selected;
			}
		}
		return null;
	}

	private void updateOk() {
		// The string is looked up by resource name and formatted with the selected count and the
		// cap as its two arguments.
		okButton.setText(Res.getString("plugin_camera_finish", Bimp.tempSelectBitmap.size(), PublicWay.num));
	}

	private class AlbumAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera_album, parent, false);
			}
			ImageItem item = dataList.get(position);
			ImageLoader.getInstance().displayImage("file://" + item.thumbnailPath,
					(ImageView) convertView.findViewById(R.id.camera_album_image));
			// A recycled cell gets its check state reset from the shared list on every bind.
			convertView.findViewById(R.id.camera_album_check).setSelected(findSelected(item) != null);
			return convertView;
		}
	}
}
