/*
 * Mutable record of one display item: an image reference, a path, body text, and a title with its
 * own colour string.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 活动
 */
public class WelnotorExercise {
    private String image;
    private String path;
    private String text;
    private String title;
    /**
     * title_color is kept as raw text; any colour parsing, and any failure on a bad or null value,
     * happens in the caller.
     */
    private String title_color;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }
}
