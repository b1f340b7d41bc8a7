/*
 * Describes one special-topic article: title, creation time, icon, id, preview, its own uri and a
 * list of external links as OutsideUri objects. Accessors store and return values unchanged.
 */
package cn.welnotor.android.lawyer.entity.xin;

import java.util.List;

/**
 * 专题文章
 */
public class Zt {
    private String title;
    private long createTime;
    private String icon;
    private long id;
    private String preview;
    /**
     * uri holds the article's own link as one string, while outsideUri holds any number of extra
     * links; the two are not merged here.
     */
    private String uri;
    /**
     * Null until set, so check before iterating.
     */
    private List<OutsideUri> outsideUri;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public List<OutsideUri> getOutsideUri() {
        return outsideUri;
    }

    public void setOutsideUri(List<OutsideUri> outsideUri) {
        this.outsideUri = outsideUri;
    }
}
