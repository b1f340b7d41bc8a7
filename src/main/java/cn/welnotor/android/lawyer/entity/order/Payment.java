/*
 * Records one payment's amount, creation date string and platform state.
 */
package cn.welnotor.android.lawyer.entity.order;

/**
 * 支付记录
 */
public class Payment {
    /**
     * cost and platformState are boxed Integers that stay null when absent, so unboxing them needs
     * a null check first.
     */
    private Integer cost;
    private String createDate;
    private Integer platformState;

    public Integer getCost() {
        return cost;
    }

    public void setCost(Integer cost) {
        this.cost = cost;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Integer getPlatformState() {
        return platformState;
    }

    public void setPlatformState(Integer platformState) {
        this.platformState = platformState;
    }
}
