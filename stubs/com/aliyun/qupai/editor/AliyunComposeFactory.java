// Stand-in for Aliyun short video's composer factory (not served; native encoder, VOD upload
// service). The composer it gives has no encoder and no upload service: a video with no edits
// (the config is the video file itself) that the platform decoder reads is composed by copying
// it, anything else answers onComposeError; an upload answers onUploadFailed.
package com.aliyun.qupai.editor;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;

public class AliyunComposeFactory {
    public static final int ERROR_NO_ENCODER = -1;

    public static AliyunICompose createAliyunCompose() {
        return new AliyunICompose() {
            public void init(Context context) {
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
                callback.onComposeCompleted();
                return 0;
            }

            public void cancelCompose() {
            }

            public void release() {
            }

            public int uploadWithVideoAndImg(String imagePath, String accessKeyId, String accessKeySecret, String securityToken,
                                             String expiration, SvideoInfo svideoInfo, boolean isTranscode, AliyunIUploadCallBack callback) {
                callback.onUploadFailed("NO_UPLOAD_SERVICE", "上传服务不可用");
                return 0;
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
