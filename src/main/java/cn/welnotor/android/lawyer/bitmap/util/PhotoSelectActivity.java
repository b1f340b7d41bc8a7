/*
 * Builds the photo picker from image buckets loaded through AlbumHelper. The same bucket list goes
 * to the album and image-file fragments, and the intent's action extra decides which fragment is
 * added first and which are only stacked.
 */
package cn.welnotor.android.lawyer.bitmap.util;

import android.os.Bundle;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.base.BaseFragmentActivity;

import java.util.List;

public class PhotoSelectActivity extends BaseFragmentActivity {

	private AlbumHelper helper;

	private List<ImageBucket> contentList;
	public ImageFileFragment mImgFileFragment = null;
	public AlbumFragment mAlbumFragment = null;
	public GalleryFragment mGlleryFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();

	}

	private void init() {
		try {
			helper = AlbumHelper.getHelper();
			helper.init(CustomApplication.getAppContext());

			// The bucket list is loaded once, before any fragment exists, so both setData calls
			// share one list instance.
			contentList = helper.getImagesBucketList(false);

			mAlbumFragment = new AlbumFragment();
			mGlleryFragment = new GalleryFragment();
			mImgFileFragment = new ImageFileFragment();

			mAlbumFragment.setData(contentList);
			mImgFileFragment.setData(contentList);

			// A missing extra gives -1, which takes the else branch like every value other than 2.
			int action = getIntent().getIntExtra("action", -1);
			// action 2 opens the gallery on top of the album
			if (action == 2) {
				fragmentStacks.add(mImgFileFragment);
				fragmentStacks.add(mAlbumFragment);
				addFragment(mGlleryFragment);
			} else {
				fragmentStacks.add(mImgFileFragment);
				addFragment(mAlbumFragment);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
