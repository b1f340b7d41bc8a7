/*
 * Lets the user pick a video from the device, copies it into the app's files directory and opens
 * EditorActivity on the copy. The picker opens right away in onCreate and again from the button,
 * so cancelling leaves this page showing its tip. Only a successful result for REQUEST_PICK_VIDEO
 * that carries a Uri is copied. The static instance is set in onCreate and cleared in onDestroy so
 * later pages can close this one.
 */
package cn.welnotor.android.oneservice.aliMedia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.oneservice.aliEdtior.editor.EditorActivity;

/**
 * 从手机里选择一个视频，复制到应用目录后交给编辑页。instance 供发布完成后关闭本页
 */
public class MediaActivity extends BaseTitleActivity {
    public static MediaActivity instance;
    private static final int REQUEST_PICK_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentLayout(R.layout.aliyun_media_tip);
        setTitleText("选择视频");
        ((TextView) findViewById(R.id.tv_tip)).setText("请从手机中选择要发布的视频");
        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickVideo();
            }
        });
        pickVideo();
    }

    private void pickVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        startActivityForResult(intent, REQUEST_PICK_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_VIDEO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = copyToLocal(data.getData());
        if (path == null) {
            showToast("视频读取失败");
            return;
        }
        Intent intent = new Intent(this, EditorActivity.class);
        intent.putExtra(EditorActivity.KEY_VIDEO_PATH, path);
        startActivity(intent);
    }

    private String copyToLocal(Uri uri) {
        // The file name is fixed, so each pick overwrites the previous copy and the editor always
        // receives the same path.
        File file = new File(getExternalFilesDir(null), "svideo_media.mp4");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it is still this page, so a newer MediaActivity is not dropped.
        if (instance == this) {
            instance = null;
        }
    }
}
