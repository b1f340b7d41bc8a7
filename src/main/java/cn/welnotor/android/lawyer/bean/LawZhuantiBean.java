/*
 * Minimal holder for one law topic that pairs a title with an int id, which reads 0 until set.
 */
package cn.welnotor.android.lawyer.bean;

/**
 * 法律专题
 */
public class LawZhuantiBean {
    private String title;
    private int id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
