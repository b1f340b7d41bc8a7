/*
 * Plain holder for a saved news item: url, content, picture path, time and title. All are strings
 * with matching accessors.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 收藏的新闻
 */
public class CollectNews {
    private String url;
    private String content;
    private String picturePath;
    /**
     * time is a String, so any formatting or parsing happens outside this class.
     */
    private String time;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
