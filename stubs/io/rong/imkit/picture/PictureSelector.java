// Stand-in for the RongCloud IMKit's io.rong.imkit.picture.PictureSelector (a small in-process replacement
// of the IM kit, written from the app's callers): collects the picker options and opens
// PictureSelectorActivity for a result from the given fragment.
package io.rong.imkit.picture;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import io.rong.imkit.picture.engine.GlideKitImageEngine;

public class PictureSelector {
	private final Fragment fragment;
	private final Intent intent = new Intent();

	private PictureSelector(Fragment fragment) {
		this.fragment = fragment;
	}

	public static PictureSelector create(Fragment fragment) {
		return new PictureSelector(fragment);
	}

	/** PictureMimeType.ofAll() / ofImage() */
	public PictureSelector openGallery(int mimeType) {
		intent.putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType);
		return this;
	}

	public PictureSelector loadImageEngine(GlideKitImageEngine engine) {
		PictureSelectorActivity.imageEngine = engine;
		return this;
	}

	public PictureSelector setRequestedOrientation(int orientation) {
		intent.putExtra(PictureSelectorActivity.EXTRA_ORIENTATION, orientation);
		return this;
	}

	/** 视频最长秒数，更长的不列出 */
	public PictureSelector videoDurationLimit(int seconds) {
		intent.putExtra(PictureSelectorActivity.EXTRA_VIDEO_LIMIT, seconds);
		return this;
	}

	public PictureSelector maxSelectNum(int max) {
		intent.putExtra(PictureSelectorActivity.EXTRA_MAX_SELECT, max);
		return this;
	}

	public PictureSelector imageSpanCount(int count) {
		intent.putExtra(PictureSelectorActivity.EXTRA_SPAN_COUNT, count);
		return this;
	}

	public PictureSelector isGif(boolean gif) {
		intent.putExtra(PictureSelectorActivity.EXTRA_GIF, gif);
		return this;
	}

	/** 选好的文件路径在结果的 PictureSelectorActivity.EXTRA_SELECTED_PATHS 里 */
	public void forResult(int requestCode) {
		intent.setClass(fragment.requireContext(), PictureSelectorActivity.class);
		fragment.startActivityForResult(intent, requestCode);
	}
}
