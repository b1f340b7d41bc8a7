/*
 * Holds a titled text block plus a select flag that starts false; the flag lives only on this
 * object, so toggling it changes nothing else.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 服务方指南
 */
public class ServiceGuide {
    private String content;
    private String title;
    private boolean select;

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
