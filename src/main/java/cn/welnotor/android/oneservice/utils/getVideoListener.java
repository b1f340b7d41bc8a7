/*
 * A single-method callback that hands a local video file path to its implementer.
 */
package cn.welnotor.android.oneservice.utils;

/**
 * 视频合成后把本地视频路径交给发起录制的页面
 */
public interface getVideoListener {
    void getvoidepath(String path);
}
