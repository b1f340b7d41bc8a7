/*
 * Plain holder for a banner's id, image and path. id reads 0 and the strings are null until set.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 首页横幅
 */
public class Banner {
    private long id;
    private String image;
    private String path;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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
}
