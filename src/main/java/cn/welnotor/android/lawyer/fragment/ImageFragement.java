/*
 * Shows one image from a URL in a PhotoView. newInstance stores the URL in the arguments bundle,
 * and onCreate reads it back and normalizes it. getContentView inflates the layout, and
 * onActivityCreated finds the view and hands the URL to the Universal Image Loader singleton.
 */
package cn.welnotor.android.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.bitmap.zoom.util.PhotoView;
import cn.welnotor.android.lawyer.util.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageFragement extends WelnotorBaseFragment {
    private String mImageUrl;
    private PhotoView mPhotoView;
    private View mRootView;

    public static ImageFragement newInstance(String url) {
        ImageFragement fragment = new ImageFragement();
        Bundle bundle = new Bundle();
        // The key "url" must match the one onCreate reads, or the fragment falls back to an empty
        // URL.
        bundle.putString("url", url);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle or a missing key both end up as the empty string, and the
        // value is trimmed, so mImageUrl is never null when displayImage runs.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : "";
        mImageUrl = mImageUrl == null ? "" : mImageUrl.trim();
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.item_layout_image_detail, null);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRootView is assigned only in getContentView, so this lookup depends on getContentView
        // having run before onActivityCreated.
        mPhotoView = (PhotoView) mRootView.findViewById(R.id.ip_image_preview);

        ImageLoader.getInstance().displayImage(mImageUrl, mPhotoView, ImageUtil.getDisplayImageOptions(R.drawable.jiazaishibai_xh));
    }
}
