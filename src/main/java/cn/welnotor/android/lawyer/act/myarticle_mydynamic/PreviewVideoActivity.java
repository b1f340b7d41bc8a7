/*
 * Plays the local file named by the "path" extra in a VideoView with standard media controls and a
 * back button that closes the screen.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;

/**
 * 预览本地拍摄/选择的视频（extra "path" 为文件路径）
 */
public class PreviewVideoActivity extends BaseActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        videoView = findViewById(R.id.videoView);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView.setMediaController(new MediaController(this));
        String path = getIntent().getStringExtra("path");
        // Without a path the screen opens with nothing loaded.
        if (path != null) {
            videoView.setVideoPath(path);
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before teardown so the player's resources go away with the screen.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
