/*
 * Shows one picture full screen: Glide loads the imgPath extra into the image view, and tapping
 * the image closes the screen.
 */
package cn.welnotor.android.lawyer.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;

/**
 * 图片预览：全屏显示 imgPath（网址或本地路径）指向的图片，点击关闭。
 */
public class ImageViewPreview extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_view_preview);
		ImageView image = (ImageView) findViewById(R.id.iv_preview_image);
		String imgPath = getIntent().getStringExtra("imgPath");
		// Glide loads in the background and ties the request to this activity's lifecycle, so the
		// load stops when the screen closes.
		Glide.with(this).load(imgPath).into(image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
