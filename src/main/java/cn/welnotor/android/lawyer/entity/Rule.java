package cn.welnotor.android.lawyer.entity;

/**
 * 规则条目
 */
public class Rule {
    private String name;
    private String path;

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
