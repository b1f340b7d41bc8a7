/*
 * Pairs an int item id with an int item count; the accessors do no checks, so zero or negative
 * counts are kept as given.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 订单服务项
 */
public class OrderServiceItem {
    private int itemId;
    private int itemCount;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
