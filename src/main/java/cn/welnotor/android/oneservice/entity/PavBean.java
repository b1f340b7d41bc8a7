/*
 * Holds one pair of media paths, a video path and an image path, as two independent strings;
 * neither setter checks its value, so either may stay null.
 */
package cn.welnotor.android.oneservice.entity;

/**
 * 图片/视频
 */
public class PavBean {
    private String videoPath;
    private String imgPath;

    public String getVideoPath() {
        return videoPath;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
