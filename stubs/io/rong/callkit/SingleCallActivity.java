// Stand-in for the RongCloud call kit's io.rong.callkit.SingleCallActivity (a small in-process replacement
// of the IM kit, written from the app's callers): the call screen the app opens with the actions
// io.rong.intent.action.voip.SINGLEAUDIO / SINGLEVIDEO / MULTIAUDIO. Calls need a camera, a microphone and
// the call server, so no call is placed: the screen says so and closes on 关闭.
package io.rong.callkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SingleCallActivity extends Activity {
	/** 正在显示的通话界面 */
	public static SingleCallActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		TextView text = new TextView(this);
		text.setText("当前环境不支持音视频通话");
		root.addView(text);
		Button close = new Button(this);
		close.setText("关闭");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(close);
		setContentView(root);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
