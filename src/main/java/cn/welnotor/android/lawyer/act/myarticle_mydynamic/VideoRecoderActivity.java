/*
 * Camera screen that records a video, optionally takes a photo, or picks an existing video, and
 * returns the file path in the "file" extra. The camera opens when the preview surface is created.
 * It is released when the surface goes away or when a fragment, the local video grid or a photo
 * preview, is laid over it. Recording runs through MediaRecorder on the unlocked camera, and
 * isRecording tracks it. New files go under dir, named by the current time in milliseconds.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍摄视频/照片。视频返回 resultCode 888，照片返回 889，文件路径都在 extra "file"。
 * 也可从本地视频（ImageGridFragment）里选一个返回。
 */
public class VideoRecoderActivity extends BaseActivity implements SurfaceHolder.Callback {
    public static final int RESULT_VIDEO = 888;
    public static final int RESULT_PICTURE = 889;

    private CameraSurfaceView surfaceView;
    private TextView tvRecord, tvPicture;
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * Names are appended straight onto this, so a caller-supplied path needs its own trailing
     * separator; the default already ends in one.
     */
    private String dir;
    /**
     * Path of the current or last recording, kept so an abandoned or failed recording can be
     * deleted.
     */
    private String videoFile;
    private boolean isRecording;

    /**
     * @param path          视频保存的目录
     * @param canTakePicture 是否可以拍照
     */
    public static void invoke(Activity act, String path, boolean canTakePicture) {
        Intent intent = new Intent(act, VideoRecoderActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("canTakePicture", canTakePicture);
        // Every launch uses request code 0, so callers tell results apart by resultCode 888 for
        // video or 889 for a photo.
        act.startActivityForResult(intent, 0);
    }

    public static void invoke2(Activity act) {
        invoke(act, null, false);
    }

    /**
     * 打开后直接显示本地视频列表
     */
    static void invokeGrid(Activity act) {
        Intent intent = new Intent(act, VideoRecoderActivity.class);
        intent.putExtra("showGrid", true);
        act.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsShowNewState(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_recoder);
        dir = getIntent().getStringExtra("path");
        if (dir == null) {
            // The default is a video_recoder folder in the app's external files area; mkdirs below
            // creates it and does nothing when it already exists.
            dir = getExternalFilesDir(null).getAbsolutePath() + "/video_recoder/";
        }
        new File(dir).mkdirs();
        surfaceView = findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(this);
        tvRecord = findViewById(R.id.tvRecord);
        tvPicture = findViewById(R.id.tvPicture);
        tvPicture.setVisibility(getIntent().getBooleanExtra("canTakePicture", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvLocal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecording) {
                    // 录制中改选本地视频：先停掉录制、丢掉录了一半的文件，再放开相机
                    cancelRecord();
                    tvRecord.setText("录制");
                    // The half-written file is deleted only after cancelRecord has stopped and
                    // released the recorder writing to it.
                    new File(videoFile).delete();
                }
                showFragment(new ImageGridFragment());
            }
        });
        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecording) {
                    stopRecord();
                } else {
                    startRecord();
                }
            }
        });
        tvPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        if (getIntent().getBooleanExtra("showGrid", false)) {
            showFragment(new ImageGridFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // The camera is given up before a fragment covers the preview; reopenCamera gets it back,
        // as the grid does in its onDestroy.
        releaseCamera();
        // commitAllowingStateLoss lets this run from the picture callback even if the activity
        // state was already saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_fragment, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        reopenCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * 预览照片取消后重新打开相机
     */
    public void reopenCamera() {
        releaseCamera();
        // A finishing activity keeps the camera closed; this stops the grid's onDestroy from
        // reopening it after a result was returned.
        if (isFinishing()) {
            return;
        }
        try {
            camera = Camera.open();
            // Turns the preview 90 degrees for portrait use; the recorder's orientation hint below
            // uses the same 90.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("无法打开相机");
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void takePicture() {
        // No photo is taken without an open camera, or while recording, when the camera is
        // unlocked for the recorder.
        if (camera == null || isRecording) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                String path = dir + System.currentTimeMillis() + ".jpg";
                try {
                    FileOutputStream out = new FileOutputStream(path);
                    out.write(data);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("保存照片失败");
                    return;
                }
                PreviewPictureFragmentAnimation fragment = new PreviewPictureFragmentAnimation();
                Bundle args = new Bundle();
                args.putString("path", path);
                fragment.setArguments(args);
                showFragment(fragment);
            }
        });
    }

    private void startRecord() {
        if (camera == null) {
            return;
        }
        videoFile = dir + System.currentTimeMillis() + ".mp4";
        try {
            // unlock hands the camera to MediaRecorder; the audio and video sources have to be set
            // before setProfile, and prepare must come before start.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
            recorder.setOrientationHint(90);
            recorder.setOutputFile(videoFile);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            // isRecording flips only after start succeeds, so a failed start leaves the button
            // reading 录制.
            isRecording = true;
            tvRecord.setText("停止");
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            showToast("录制失败");
        }
    }

    private void stopRecord() {
        boolean ok = true;
        try {
            // stop throws when no valid data was recorded, for example after a very short take,
            // and that counts as a failure.
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        releaseRecorder();
        isRecording = false;
        tvRecord.setText("录制");
        if (!ok) {
            new File(videoFile).delete();
            showToast("录制失败");
            // reopenCamera releases the camera the recorder used and opens it afresh so the user
            // can try again.
            reopenCamera();
            return;
        }
        // A good recording is returned at once with resultCode 888.
        setVideoResult(videoFile);
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 返回拍好的照片
     */
    public void setResult(String path) {
        Intent intent = new Intent();
        intent.putExtra("file", path);
        // This calls the framework's two-argument setResult, not this one-argument overload.
        setResult(RESULT_PICTURE, intent);
        finish();
    }

    /**
     * 返回录好的或选中的视频
     */
    public void setVideoResult(String path) {
        Intent intent = new Intent();
        intent.putExtra("file", path);
        setResult(RESULT_VIDEO, intent);
        finish();
    }

    @Override
    protected void onPause() {
        // Leaving the screen mid-recording stops the recorder without returning a result, and
        // unlike the local-video button this path keeps the file.
        if (isRecording) {
            cancelRecord();
        }
        super.onPause();
    }

    /**
     * 停掉正在进行的录制，不交出结果
     */
    private void cancelRecord() {
        try {
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseRecorder();
        isRecording = false;
    }
}
