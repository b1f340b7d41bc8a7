// Stand-in for the RongCloud IMKit's io.rong.imkit.picture.PictureSelectorActivity (a small in-process
// replacement of the IM kit, written from the app's callers): a plain picker. It lists the pictures (and,
// for ofAll, the videos) under the device's DCIM and Pictures folders in a grid; tapping picks or unpicks
// one, "发送" returns the picked paths in EXTRA_SELECTED_PATHS.
package io.rong.imkit.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.picture.engine.GlideKitImageEngine;

/**
 * Unlike IMKit's picker, which queries the MediaStore and offers albums and preview, this stub
 * only walks files under DCIM and Pictures on disk, so media stored elsewhere is never listed.
 */
public class PictureSelectorActivity extends Activity {
	public static final String EXTRA_SELECTED_PATHS = "selectedPaths";
	static final String EXTRA_MIME_TYPE = "mimeType";
	static final String EXTRA_ORIENTATION = "orientation";
	static final String EXTRA_VIDEO_LIMIT = "videoDurationLimit";
	static final String EXTRA_MAX_SELECT = "maxSelectNum";
	static final String EXTRA_SPAN_COUNT = "imageSpanCount";
	static final String EXTRA_GIF = "isGif";
	static GlideKitImageEngine imageEngine = GlideKitImageEngine.getInstance();

	private final List<String> paths = new ArrayList<>();
	private final ArrayList<String> selected = new ArrayList<>();
	private int maxSelect;
	private Button send;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent.hasExtra(EXTRA_ORIENTATION)) {
			setRequestedOrientation(intent.getIntExtra(EXTRA_ORIENTATION, 0));
		}
		maxSelect = intent.getIntExtra(EXTRA_MAX_SELECT, 9);
		boolean withVideo = intent.getIntExtra(EXTRA_MIME_TYPE, 1) == 0;
		boolean gif = intent.getBooleanExtra(EXTRA_GIF, true);
		int videoLimit = intent.getIntExtra(EXTRA_VIDEO_LIMIT, 0);
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), withVideo, gif, videoLimit);
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), withVideo, gif, videoLimit);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		final GridView grid = new GridView(this);
		grid.setNumColumns(intent.getIntExtra(EXTRA_SPAN_COUNT, 4));
		final BaseAdapter adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return paths.size();
			}

			@Override
			public Object getItem(int position) {
				return paths.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(PictureSelectorActivity.this);
				int size = parent.getWidth() / grid.getNumColumns();
				image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : 240));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageEngine.loadImage(PictureSelectorActivity.this, paths.get(position), image);
				boolean picked = selected.contains(paths.get(position));
				image.setAlpha(picked ? 0.5f : 1f);
				image.setBackgroundColor(picked ? Color.BLUE : Color.TRANSPARENT);
				return image;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = paths.get(position);
				if (!selected.remove(path) && selected.size() < maxSelect) {
					selected.add(path);
				}
				updateSend();
				adapter.notifyDataSetChanged();
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		send = new Button(this);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!selected.isEmpty()) {
					// The result is a plain list of file paths under EXTRA_SELECTED_PATHS, whereas
					// IMKit's picker returns LocalMedia items that callers read with
					// PictureSelector.obtainMultipleResult.
					setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PATHS, selected));
					finish();
				}
			}
		});
		root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		updateSend();
		setContentView(root);
	}

	private void updateSend() {
		send.setText("发送(" + selected.size() + "/" + maxSelect + ")");
	}

	private void collect(File dir, boolean withVideo, boolean gif, int videoLimit) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			String name = f.getName().toLowerCase(Locale.US);
			if (f.isDirectory()) {
				collect(f, withVideo, gif, videoLimit);
			} else if (name.matches(".*\\.(jpe?g|png|webp|bmp)") || (gif && name.endsWith(".gif"))) {
				paths.add(f.getAbsolutePath());
			} else if (withVideo && name.matches(".*\\.(mp4|3gp)") && withinLimit(f, videoLimit)) {
				paths.add(f.getAbsolutePath());
			}
		}
	}

	private static boolean withinLimit(File video, int limitSeconds) {
		if (limitSeconds <= 0) {
			return true;
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(video.getAbsolutePath());
			String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return ms == null || Long.parseLong(ms) <= limitSeconds * 1000L;
		} catch (RuntimeException e) {
			return false;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				// 释放失败无碍
			}
		}
	}
}
