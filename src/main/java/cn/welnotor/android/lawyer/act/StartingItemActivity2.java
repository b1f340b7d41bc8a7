/*
 * Splash screen that shows an advertisement image read from the app-specific external directory,
 * then moves on to MainActivity after three seconds or when the user taps the skip area. The timer
 * and the tap handler share the goMain flag, so whichever fires first starts MainActivity and
 * finishes this screen, and the other does nothing.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.base.BaseActivity;

public class StartingItemActivity2 extends BaseActivity {
	/**
	 * Built when the activity object is created; the ad image must already sit at
	 * ADPicPath/ADpic.jpg under the app-specific external directory.
	 */
	String path= CustomApplication.getAppContext().getExternalFilesDir(null).getAbsolutePath()+ "/ADPicPath";
	String imgPath=path+"/ADpic.jpg";
	private boolean goMain; 
	private ImageView welcome_page_ad;
	private RelativeLayout rl_jump;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_starting_item2);
		initView();
		
		// 3000 ms in total with 1000 ms ticks; onTick is empty, so only onFinish matters.
		new CountDownTimer(3000,1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
			@Override
			public void onFinish() {
				if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {
					overridePendingTransition(R.anim.push_up_in1, R.anim.push_up_out);
				}
				if (!goMain) {
					goMain = true;
					startActivity(new Intent(StartingItemActivity2.this, MainActivity.class));
					finish();
				}
			}
		}.start();
	}
	
	private void initView(){
		welcome_page_ad = (ImageView) findViewById(R.id.welcome_page_ad);
		rl_jump = (RelativeLayout) findViewById(R.id.rl_jump);
		// decodeFile returns null when the file is missing or cannot be decoded, which leaves the
		// ad view blank instead of failing.
		Bitmap bitMap = BitmapFactory.decodeFile(imgPath);
		rl_jump.setOnClickListener(click);
		welcome_page_ad.setImageBitmap(bitMap);
	}
	
	
	
	 private View.OnClickListener click=new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				if (!goMain) {
					goMain = true;
					startActivity(new Intent(StartingItemActivity2.this, MainActivity.class));
					finish();
				}
			}
		};
}
