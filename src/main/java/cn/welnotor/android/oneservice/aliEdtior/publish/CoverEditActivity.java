/*
 * Lets the user pick a cover frame from the video whose path comes in the "vidseo_path" extra, and
 * returns the saved JPEG's path as the "thumbnail" result. The seek bar only updates timeMs while
 * dragging. The frame is fetched and shown when the drag ends, and the done button saves the frame
 * at timeMs. The static getDuration, getFrame and saveFrame each open and release their own
 * MediaMetadataRetriever, so other pages call them without an instance.
 */
package cn.welnotor.android.oneservice.aliEdtior.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;

/**
 * 选择视频封面：拖动进度条选一帧，完成后把封面图片路径以 "thumbnail" 返回
 */
public class CoverEditActivity extends BaseTitleActivity {
    private String videoPath;
    private long durationMs;
    /**
     * Position of the chosen frame in milliseconds; it starts at 0, so the first frame shown is
     * the start of the video.
     */
    private long timeMs;
    private ImageView iv_frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.aliyun_video_frame);
        setTitleText("选择封面");
        videoPath = getIntent().getStringExtra("vidseo_path");
        iv_frame = (ImageView) findViewById(R.id.iv_frame);
        SeekBar sb_frame = (SeekBar) findViewById(R.id.sb_frame);
        Button btn_frame_ok = (Button) findViewById(R.id.btn_frame_ok);
        btn_frame_ok.setText("完成");
        // Read once up front; a failed read gives 0, and then every progress value maps to time 0.
        durationMs = getDuration(videoPath);
        showFrame();
        sb_frame.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Long arithmetic keeps durationMs * progress from overflowing int; for example,
                // 60000 ms at progress 25 of max 100 gives 15000 ms.
                timeMs = durationMs * progress / seekBar.getMax();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The frame is decoded once when the drag ends, not on each progress step.
                showFrame();
            }
        });
        btn_frame_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String thumbnail = saveFrame(CoverEditActivity.this, videoPath, timeMs);
                // On failure the page stays open with a toast and sets no result.
                if (thumbnail == null) {
                    showToast("封面获取失败");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("thumbnail", thumbnail);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    private void showFrame() {
        Bitmap frame = getFrame(videoPath, timeMs);
        // A null frame leaves the previous image in place.
        if (frame != null) {
            iv_frame.setImageBitmap(frame);
        }
    }

    public static long getDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration key holds milliseconds as a string; a missing value or any exception
            // yields 0.
            return d == null ? 0 : Long.parseLong(d);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static Bitmap getFrame(String videoPath, long timeMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // getFrameAtTime takes microseconds, hence the factor 1000: 15000 ms becomes 15000000
            // microseconds.
            return retriever.getFrameAtTime(timeMs * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 把视频 timeMs 处的一帧存为jpg，返回路径；取不到帧时返回null
     */
    public static String saveFrame(Context context, String videoPath, long timeMs) {
        Bitmap frame = getFrame(videoPath, timeMs);
        if (frame == null) {
            return null;
        }
        // The timestamp in the name gives each save its own file in the app's external files
        // directory.
        File file = new File(context.getExternalFilesDir(null), "svideo_cover_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
