/*
 * Shows the first frame of the video whose path arrives under KEY_VIDEO_PATH, and on the next
 * button starts PublishActivity with that path and a saved cover. It reuses CoverEditActivity's
 * layout with the seek bar hidden, and that class's static frame helpers. The static instance lets
 * other pages close this one.
 */
package cn.welnotor.android.oneservice.aliEdtior.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.oneservice.aliEdtior.publish.CoverEditActivity;
import cn.welnotor.android.oneservice.aliEdtior.publish.PublishActivity;

/**
 * 视频编辑：预览所选视频，"下一步"进入发布页（合成由发布页的合成器完成）。
 * instance 供发布完成后关闭本页
 */
public class EditorActivity extends BaseTitleActivity {
    public static EditorActivity instance;
    public static final String KEY_VIDEO_PATH = "video_path";
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentLayout(R.layout.aliyun_video_frame);
        setTitleText("编辑视频");
        videoPath = getIntent().getStringExtra(KEY_VIDEO_PATH);
        findViewById(R.id.sb_frame).setVisibility(View.GONE);
        ImageView iv_frame = (ImageView) findViewById(R.id.iv_frame);
        iv_frame.setImageBitmap(CoverEditActivity.getFrame(videoPath, 0));
        Button btn_frame_ok = (Button) findViewById(R.id.btn_frame_ok);
        btn_frame_ok.setText("下一步");
        btn_frame_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditorActivity.this, PublishActivity.class);
                intent.putExtra(PublishActivity.KEY_PARAM_CONFIG, videoPath);
                // The cover is frame 0, saved as a JPEG at click time; if no frame can be read,
                // saveFrame returns null and the thumbnail extra is null.
                intent.putExtra(PublishActivity.KEY_PARAM_THUMBNAIL, CoverEditActivity.saveFrame(EditorActivity.this, videoPath, 0));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only while it still points here, so a newer EditorActivity is not
        // dropped when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
    }
}
