/*
 * Plain data holder for one news item's title, source, body and publish time, with a getter and
 * setter for each field and no other logic.
 */
package cn.welnotor.android.lawyer.Information.model;

/**
 * 资讯详情
 */
public class InformationNewsModel {
    private String content;
    /**
     * Kept as a long; nothing here fixes its unit or format.
     */
    private long publishTime;
    private String source;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
