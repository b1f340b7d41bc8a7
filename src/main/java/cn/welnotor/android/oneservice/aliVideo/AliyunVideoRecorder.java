/*
 * Shows a recording page that only tells the user recording is unavailable, with a button that
 * opens MediaActivity to pick a video instead. startRecord launches it with a plain Intent. The
 * static instance lets later pages close it; it is set in onCreate and cleared in onDestroy only
 * while it still refers to this page.
 */
package cn.welnotor.android.oneservice.aliVideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aliyun.struct.snap.AliyunSnapVideoParam;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.oneservice.aliMedia.MediaActivity;

/**
 * 短视频录制页。拍摄要用阿里云短视频SDK的相机和编码引擎，本工程里没有这个引擎，
 * 所以本页说明无法拍摄，并可改为从手机选择视频。instance 供发布完成后关闭本页
 */
public class AliyunVideoRecorder extends BaseTitleActivity {
    public static AliyunVideoRecorder instance;

    /**
     * 打开录制页；param 是录制引擎的参数（分辨率、时长等）
     */
    public static void startRecord(Context context, AliyunSnapVideoParam param) {
        context.startActivity(new Intent(context, AliyunVideoRecorder.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentLayout(R.layout.aliyun_media_tip);
        setTitleText("录制视频");
        ((TextView) findViewById(R.id.tv_tip)).setText("当前设备无法使用视频录制，可从手机中选择视频发布");
        Button btn_pick = (Button) findViewById(R.id.btn_pick);
        btn_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked video goes on from MediaActivity to the editor, and this page stays
                // beneath it in the back stack.
                startActivity(new Intent(AliyunVideoRecorder.this, MediaActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
