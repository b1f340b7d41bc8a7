/*
 * Holds one lightning-call order as a flat bean: order number and title, creation time, audio
 * length, state id, user photo and a direct-order flag. It carries the same fields as
 * LightingCallItemBean.DBean plus orderNo, and every field has a plain getter and setter.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 闪电呼叫订单
 */
public class LightningCallSquareItemBean {
    private int audioLength;
    private long createTime;
    /**
     * The order number is text, so sorting by it compares characters, not numeric value.
     */
    private String orderNo;
    private String orderTitle;
    private int stateId;
    private String userPhoto;
    /**
     * Accessors are isIsDirect and setIsDirect; unset, the flag is false.
     */
    private boolean isDirect;

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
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

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public boolean isIsDirect() {
        return isDirect;
    }

    public void setIsDirect(boolean isDirect) {
        this.isDirect = isDirect;
    }
}
