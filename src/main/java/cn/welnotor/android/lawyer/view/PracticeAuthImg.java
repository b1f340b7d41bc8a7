/*
 * Shows one practice-certification picture. init fixes padding and fit-center scaling, and setData
 * loads the picture through Universal Image Loader from a URL built on the static domain, using
 * display options from ImageUtil.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 执业认证资料中的一张图片
 */
public class PracticeAuthImg extends ImageView {

	public PracticeAuthImg(Context context) {
		super(context);
		init(context);
	}

	public PracticeAuthImg(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Applies 4 dp of padding; setAdjustViewBounds lets the view's bounds follow the image's
		// aspect ratio.
		int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		setAdjustViewBounds(true);
		setScaleType(ScaleType.FIT_CENTER);
	}

	/**
	 * @param path 图片在用户静态服务器上的路径
	 */
	public void setData(String path) {
		// A null or empty path becomes an empty string before merging, so the URL builder never
		// receives null.
		ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
				TextUtils.isEmpty(path) ? "" : path), this, ImageUtil.getDisplayImageOptions(R.drawable.jiazaishibai_xh));
	}
}
