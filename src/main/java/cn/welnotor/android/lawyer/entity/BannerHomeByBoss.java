/*
 * Holds a single picture URL string with a getter and a setter.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 启动页图片
 */
public class BannerHomeByBoss {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
