// Stand-in for Aliyun short video's com.aliyun.qupai.editor.AliyunICompose (not served; native
// video composer and VOD uploader). AliyunComposeFactory gives the stand-in implementation.
package com.aliyun.qupai.editor;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;

public interface AliyunICompose {

    void init(Context context);

    int compose(String configPath, String outputPath, AliyunIComposeCallBack callback);

    void cancelCompose();

    void release();

    int uploadWithVideoAndImg(String imagePath, String accessKeyId, String accessKeySecret, String securityToken,
                              String expiration, SvideoInfo svideoInfo, boolean isTranscode, AliyunIUploadCallBack callback);

    void pauseUpload();

    void resumeUpload();

    void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration);

    interface AliyunIComposeCallBack {
        void onComposeError(int errorCode);

        void onComposeProgress(int progress);

        void onComposeCompleted();
    }

    interface AliyunIUploadCallBack {
        void onUploadSucceed(String videoId, String imageUrl);

        void onUploadFailed(String code, String msg);

        void onUploadProgress(long uploadedSize, long totalSize);

        void onUploadRetry(String code, String message);

        void onUploadRetryResume();

        void onSTSTokenExpired();
    }
}
