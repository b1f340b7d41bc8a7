/*
 * Wraps a list of OrderItem rows in field d; until set, the list is null.
 */
package cn.welnotor.android.lawyer.entity.xin;

import java.util.List;

/**
 * 订单列表
 */
public class D {
    private List<OrderItem> d;

    public List<OrderItem> getD() {
        return d;
    }

    public void setD(List<OrderItem> d) {
        this.d = d;
    }
}
