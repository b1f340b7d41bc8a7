/*
 * Shows a splash layout for one second, then opens MainActivity with a custom slide transition and
 * finishes itself, so Back does not return to the splash.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;

public class StartingItemActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_starting_item);


		new CountDownTimer(1000, 1000) {
			public void onTick(long millisUntilFinished) {}
			public void onFinish() {
				Intent intent = new Intent();
				intent.setClass(StartingItemActivity.this, MainActivity.class);
				startActivity(intent);
				 // The SDK string is parsed to an int, and the custom transition is applied only
				 // from API level 5 (ECLAIR) upward.
				 if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {
					 StartingItemActivity.this.overridePendingTransition(R.anim.push_up_in1, R.anim.push_up_out);
				 }
				finish();
			}
		}.start();
	}
}
