/*
 * Holds one entry of an order list: a numeric state id, an audio length, a creation time as a
 * long, an order number, the user's nickname and photo, and a title. The primitives default to 0
 * when unset, so a zero createTime or stateId cannot be told apart from a missing value.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 闪电订单条目
 */
public class LightingOrderItem {
    private int stateId;
    private int audioLength;
    /**
     * A long, unlike the String times in other entities, so it can be compared or formatted
     * numerically without parsing.
     */
    private long createTime;
    private String orderNo;
    private String nickName;
    private String orderTitle;
    private String userPhoto;

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }
}
