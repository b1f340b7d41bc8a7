/*
 * Read-only attachment record: type, path and thumb have getters only, with no setters or
 * constructor arguments.
 */
package cn.welnotor.android.imkit.model;

/**
 * 招标、报价附带的图片或视频；type 为 "video" 时 thumb 是封面
 */
public class MultiMediaModel {
    private String type;
    private String path;
    private String thumb;

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getThumb() {
        return thumb;
    }
}
