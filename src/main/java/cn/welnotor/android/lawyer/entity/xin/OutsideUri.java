/*
 * Wraps one external link string; Zt keeps a list of these.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 专题外链
 */
public class OutsideUri {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
