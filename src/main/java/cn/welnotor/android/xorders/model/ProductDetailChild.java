/*
 * Leaf node placed under an OssListItem: read-only product fields plus checked, the only value
 * with a setter.
 */
package cn.welnotor.android.xorders.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

/**
 * 子产品（服务内容），价格单位为分；checked 为页面上的选中状态
 */
public class ProductDetailChild extends BaseNode {
    private long id;
    private String name;
    private String description;
    /**
     * A double in fen, so 9900 stands for 99.00 yuan.
     */
    private double price;
    /**
     * false until setChecked is called.
     */
    private boolean checked;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
