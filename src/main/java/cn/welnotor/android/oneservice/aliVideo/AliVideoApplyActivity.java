/*
 * Shows the live-video application screen: on create it reads the "xianzhi" intent extra into
 * reason and puts it in tvReason.
 */
package cn.welnotor.android.oneservice.aliVideo;

import android.os.Bundle;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;

/**
 * 视频直播申请
 */
public class AliVideoApplyActivity extends BaseActivity {

    private String reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_apply);
        reason = getIntent().getStringExtra("xianzhi");

        TextView tvReason = (TextView) findViewById(R.id.tvReason);
        // If the extra is missing, reason is null, and TextView shows null as empty text.
        tvReason.setText(reason);
    }


}
