/*
 * Displays one comment: its text, formatted creation time, floor label, author name and a round
 * avatar. setData fills the text views directly. It loads the avatar through ImageLoader with a
 * listener that crops a non-square bitmap to a square before showing it. If loading fails or is
 * cancelled, the listener shows the default avatar drawable instead. All three constructors call
 * initView, which looks up the child views once.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.Comment;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rennevan.applib.view.CircularImageView;

public class CommentItemView extends LinearLayout {
	private CircularImageView img;
	private TextView tv_content;
	private TextView tv_date;
	private TextView tv_louceng;
	private TextView tv_name;
	private View view = null;

	public CommentItemView(Context context) {
		super(context);
		initView(context);
	}

	public CommentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CommentItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		view = LayoutInflater.from(context).inflate(
				R.layout.layout_comment_item, this);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_date = (TextView) view.findViewById(R.id.tv_date);
		tv_louceng = (TextView) view.findViewById(R.id.tv_louceng);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		img = (CircularImageView) view.findViewById(R.id.img);
	}

	public void setData(Comment data) {
		tv_content.setText(data.getContent());
		tv_date.setText(CommonUtil.getFormatDate1(data.getCreatTime()));
		tv_louceng.setText(data.getLouceng());
		tv_name.setText(data.getUserName());
		ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC,TextUtils.isEmpty(data.getUserImage()) ? ""
				: data.getUserImage()), img,
				ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang),
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						if (img != null) {
							img.setImageResource(R.drawable.moren_touxiang);
						}
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// 若加载的图片不为空则裁切为正方形
						if (loadedImage != null) {
							if (img != null) {
								Bitmap img2 = null;
								// Height minus width: positive for a tall image, negative for a
								// wide one, zero for a square one, which is shown uncropped.
								int w = loadedImage.getHeight()
										- loadedImage.getWidth();
								// Only a non-square image is cropped. A wide image is cut to a
								// square as tall as the image, centred horizontally; e.g. 300×200
								// starts at x=50.
								if (w != 0) {
									// 高大于宽
									if (w > 0) {
										// For a tall image the square, as wide as the image,
										// starts 35/55 of the excess height from the top, a little
										// below centre. Example: 100×200 has an excess of 100, so
										// the top is 100*35/55 = 63 and rows 63 to 162 are kept.
										img2 = Bitmap.createBitmap(loadedImage,
												0,
												(loadedImage.getHeight() - loadedImage
														.getWidth()) * 35 / 55,
												loadedImage.getWidth(),
												loadedImage.getWidth());
									}
									// 宽大于高
									else {
										// 沿中间裁切
										img2 = Bitmap
												.createBitmap(
														loadedImage,
														(loadedImage.getWidth() - loadedImage
																.getHeight()) / 2,
														0,
														loadedImage.getHeight(),
														loadedImage.getHeight());
									}
									img.setImageBitmap(img2);
								} else {
									img.setImageBitmap(loadedImage);
								}
							}
						}
					}

					// Cancellation shows the default avatar, as a failure does.
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						if (img != null) {
							img.setImageResource(R.drawable.moren_touxiang);
						}
					}
				});

	}
}
