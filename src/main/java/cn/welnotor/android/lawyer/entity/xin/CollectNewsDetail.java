/*
 * Holds one news entry for display: image paths, preview text, headline, title, date and a uri.
 * All seven fields are strings with plain getters and setters; no value is checked or converted,
 * and an unset one reads as null.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 新闻详情
 */
public class CollectNewsDetail {
    private String image;
    private String preview;
    private String headline;
    /**
     * The date is kept as text, not a timestamp, so it is shown as received and must be parsed
     * before any comparison or sort.
     */
    private String date;
    private String title;
    private String faceImgPath;
    private String uri;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
