/*
 * Plain data holder for one topic article: preview text, title, icon, source, link, uuid and
 * counters, exposed through getters and setters with no logic.
 */
package cn.welnotor.android.lawyer.bean;

/**
 * 专题文章
 */
public class KnowledgePushBean {
    private String preview;
    private String title;
    /**
     * createTime and publishTime are boxed Long, so they stay null when never set. The primitive
     * id and userId read as 0 in that case.
     */
    private Long createTime;
    private String icon;
    private Long publishTime;
    private long id;
    private String source;
    private String uri;
    private String uuid;
    /**
     * views and channelId are primitive ints, so they read 0 when absent, and recommend reads
     * false, so a missing value can't be told apart from a real zero or false.
     */
    private int views;
    private boolean recommend;
    private int channelId;
    private long userId;

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
