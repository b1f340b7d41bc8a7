/*
 * Mutable record of five order fields with plain accessors and no checks on any value.
 */
package cn.welnotor.android.oneservice.entity;

/**
 * 一站式订单条目
 */
public class OneServiceOrderItem {
    private int stateId;
    /**
     * createTime is a long and reads 0 until set.
     */
    private long createTime;
    private String orderNo;
    private String orderTitle;
    /**
     * orderType is text while stateId is an int code, so checks on type compare strings and checks
     * on state compare ints.
     */
    private String orderType;

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
