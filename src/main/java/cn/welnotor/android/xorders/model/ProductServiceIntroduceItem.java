/*
 * Read-only title/content pair, shared by the service introduction and FAQ lists in
 * ProductDetailWrap.
 */
package cn.welnotor.android.xorders.model;

/**
 * 产品的服务介绍 / 常见问题条目
 */
public class ProductServiceIntroduceItem {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
