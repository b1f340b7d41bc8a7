// Stand-in for Aliyun short video's composer factory (not served; native encoder, VOD upload
// service). The composer it gives has no encoder: a video with no edits (the config is the video
// file itself) that the platform decoder reads is composed by copying it, anything else answers
// onComposeError. The cloud upload service can't be had: an upload, on a background thread as the
// SDK's, copies the last composed video and the cover into the app's storage (files/vod/<id>.mp4
// and <id>.jpg) under a new video id, reporting progress, then onUploadSucceed with that id and
// the cover's file:// address; a missing or empty video or cover answers onUploadFailed.
package com.aliyun.qupai.editor;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;

public class AliyunComposeFactory {
    public static final int ERROR_NO_ENCODER = -1;

    public static AliyunICompose createAliyunCompose() {
        return new AliyunICompose() {
            private Context context;
            /** the last composed video, which an upload sends */
            private String composed;

            public void init(Context context) {
                this.context = context.getApplicationContext();
            }

            public int compose(String configPath, String outputPath, AliyunIComposeCallBack callback) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // a file the decoder shows no frame of can't be composed
                    retriever.setDataSource(configPath);
                    if (retriever.getFrameAtTime(0) == null) {
                        throw new IllegalArgumentException("no video frames: " + configPath);
                    }
                    Files.copy(new File(configPath).toPath(), new File(outputPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (Exception e) {
                    callback.onComposeError(ERROR_NO_ENCODER);
                    return ERROR_NO_ENCODER;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                composed = outputPath;
                callback.onComposeCompleted();
                return 0;
            }

            public void cancelCompose() {
            }

            public void release() {
            }

            public int uploadWithVideoAndImg(final String imagePath, String accessKeyId, String accessKeySecret, String securityToken,
                                             String expiration, SvideoInfo svideoInfo, boolean isTranscode, final AliyunIUploadCallBack callback) {
                final String video = composed;
                new Thread(new Runnable() {
                    public void run() {
                        upload(video, imagePath, callback);
                    }
                }, "vod-upload").start();
                return 0;
            }

            private void upload(String video, String imagePath, AliyunIUploadCallBack callback) {
                File src = video == null ? null : new File(video);
                File cover = imagePath == null ? null : new File(imagePath);
                if (src == null || src.length() == 0) {
                    callback.onUploadFailed("FILE_NOT_EXIST", "没有合成好的视频: " + video);
                    return;
                }
                if (cover == null || cover.length() == 0) {
                    callback.onUploadFailed("FILE_NOT_EXIST", "封面文件不存在: " + imagePath);
                    return;
                }
                String videoId = UUID.randomUUID().toString().replace("-", "");
                File dir = new File(context.getFilesDir(), "vod");
                File coverOut = new File(dir, videoId + ".jpg");
                long total = src.length() + cover.length();
                try {
                    if (!dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("can't create " + dir);
                    }
                    long done = copy(src, new File(dir, videoId + ".mp4"), 0, total, callback);
                    copy(cover, coverOut, done, total, callback);
                } catch (IOException e) {
                    callback.onUploadFailed("UPLOAD_FAILED", String.valueOf(e.getMessage()));
                    return;
                }
                callback.onUploadSucceed(videoId, Uri.fromFile(coverOut).toString());
            }

            /** copies from into to, reporting the bytes sent of total; returns done plus the file's size */
            private long copy(File from, File to, long done, long total, AliyunIUploadCallBack callback) throws IOException {
                byte[] buf = new byte[64 * 1024];
                try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        callback.onUploadProgress(done, total);
                    }
                }
                return done;
            }

            public void pauseUpload() {
            }

            public void resumeUpload() {
            }

            public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
            }
        };
    }
}
