/*
 * Read-only Serializable entry for a background music track: its name, an annotation holding the
 * singer, the audio address and a cover image.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.entity;

import java.io.Serializable;

/**
 * 直播背景音乐
 */
public class LiveMusic implements Serializable {
    private String musicName;//歌名
    private String annotation;//歌手
    private String url;//音乐地址
    private String cover;//封面

    public String getMusicName() {
        return musicName;
    }

    public String getAnnotation() {
        return annotation;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }
}
