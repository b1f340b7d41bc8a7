/*
 * Holds two status booleans, an amount and a long creation time; the booleans are independent, so
 * all four combinations can be stored.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 提现申请
 */
public class Mytreasure {
    private boolean approval;
    private boolean finished;
    /**
     * Kept as a String, so arithmetic needs parsing first, for example "12.50" into a decimal,
     * while the text itself passes through exactly as set.
     */
    private String amount;
    private long createTime;

    public boolean isApproval() {
        return approval;
    }

    public void setApproval(boolean approval) {
        this.approval = approval;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
