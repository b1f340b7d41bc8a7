/*
 * Enum singleton whose getInstance asks AliyunComposeFactory for a compose object on every call
 * and keeps none.
 */
package cn.welnotor.android.oneservice.aliEdtior.publish;

import com.aliyun.qupai.editor.AliyunComposeFactory;
import com.aliyun.qupai.editor.AliyunICompose;

/**
 * 取得阿里云短视频的合成/上传器
 */
public enum ComposeFactory {
    INSTANCE;

    public AliyunICompose getInstance() {
        return AliyunComposeFactory.createAliyunCompose();
    }
}
