package cn.welnotor.android.lawyer.entity.order;

/**
 * 支付记录
 */
public class Payment {
    private String cost;
    private String createDate;
    private Integer platformState;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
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
