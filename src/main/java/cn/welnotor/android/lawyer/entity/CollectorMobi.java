/*
 * Plain holder for one news item, with a getter and setter for each field and no logic.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 新闻条目
 */
public class CollectorMobi {
    /**
     * image, faceImgPath and icon are three separate strings, and none is filled from another.
     */
    private String image;
    private String headline;
    private String preview;
    private String path;
    /**
     * date is a String, so no parsing or formatting happens here.
     */
    private String date;
    /**
     * id is the only non-String field and reads 0 until set.
     */
    private long id;
    private String faceImgPath;
    /**
     * uri and path are kept separately, and neither is derived from the other.
     */
    private String uri;
    private String icon;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFaceImgPath() {
        return faceImgPath;
    }

    public void setFaceImgPath(String faceImgPath) {
        this.faceImgPath = faceImgPath;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
