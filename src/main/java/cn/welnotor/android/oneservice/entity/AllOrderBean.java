/*
 * Mutable record of order fields, each with a plain getter and setter. No method checks or
 * converts a value, so whatever is set is returned unchanged.
 */
package cn.welnotor.android.oneservice.entity;

/**
 * 全部订单条目
 */
public class AllOrderBean {
    /**
     * typeId and stateId are bare integer codes; this class gives them no range, and both read 0
     * until set.
     */
    private int typeId;
    private int stateId;
    private String orderNo;
    private int orderVersion;
    private int audioLength;
    private String classify;
    /**
     * createTime and userId are longs, so values beyond the int range, such as millisecond
     * timestamps, fit without overflow.
     */
    private long createTime;
    private long userId;
    /**
     * audioUri stays null until set, so code that plays or parses it should handle that case.
     */
    private String audioUri;
    private String orderTitle;
    /**
     * Reads false when never set.
     */
    private boolean lawyerChange;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderVersion() {
        return orderVersion;
    }

    public void setOrderVersion(int orderVersion) {
        this.orderVersion = orderVersion;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAudioUri() {
        return audioUri;
    }

    public void setAudioUri(String audioUri) {
        this.audioUri = audioUri;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public boolean isLawyerChange() {
        return lawyerChange;
    }

    public void setLawyerChange(boolean lawyerChange) {
        this.lawyerChange = lawyerChange;
    }
}
