/*
 * Pairs a name with a path string; both start null and are stored exactly as given.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 规则条目
 */
public class Rule {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
