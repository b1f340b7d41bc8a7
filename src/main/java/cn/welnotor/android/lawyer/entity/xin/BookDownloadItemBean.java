/*
 * Describes one contract order row: ids, title, cost, creation time and two flags. Every field has
 * a plain getter and setter, and nothing checks or derives values, so the object holds exactly
 * what was last set.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 合同订单
 */
public class BookDownloadItemBean {
    /**
     * Both flags start false, so a new item is unselected and unpaid until a setter changes it.
     */
    private boolean selected;
    private boolean paid;
    private long contractId;
    private long id;
    private String title;
    /**
     * Kept as a double, so totals summed from it follow floating-point rounding.
     */
    private double cost;
    private long createTime;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public long getContractId() {
        return contractId;
    }

    public void setContractId(long contractId) {
        this.contractId = contractId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
