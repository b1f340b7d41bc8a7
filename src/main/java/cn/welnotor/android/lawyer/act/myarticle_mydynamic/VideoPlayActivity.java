/*
 * Full-screen player for a network video. invode starts it with the url and an orientation flag,
 * and onCreate locks the screen to landscape or portrait from that flag before setting the layout,
 * then streams the url with media controls.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;

/**
 * 全屏播放网络视频，横屏视频（宽大于高）用横屏打开
 */
public class VideoPlayActivity extends BaseActivity {
    private VideoView videoView;

    public static void invode(Activity activity, String url, boolean isLandscape) {
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isLandscape", isLandscape);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read with a false default, so a launch without it opens in portrait.
        setRequestedOrientation(getIntent().getBooleanExtra("isLandscape", false)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_video_play);
        videoView = findViewById(R.id.videoView);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra("url");
        // A missing url leaves the player empty; playback is stopped again in onDestroy either
        // way.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
