/*
 * Pairs one order attachment's long id with its wholeUrl string, the same two fields as
 * FileDirectoryVo.FileVo, with plain accessors.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 订单附件
 */
public class OrderDetailFileBean {
    private long id;
    private String wholeUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWholeUrl() {
        return wholeUrl;
    }

    public void setWholeUrl(String wholeUrl) {
        this.wholeUrl = wholeUrl;
    }
}
