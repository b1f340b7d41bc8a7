/*
 * Represents one row of an order list: type, state, number, area, lawyer count, title, creation
 * time and a face-service flag. Each field has a plain getter and setter, and D collects these
 * rows in its list.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 订单条目
 */
public class OrderItem {
    /**
     * orderType is text while stateId is an int code; neither is checked here.
     */
    private String orderType;
    private int stateId;
    /**
     * orderNo is a string and is the only identifier this row carries.
     */
    private String orderNo;
    private String areaName;
    /**
     * An int count that reads 0 when unset.
     */
    private int lawyerCount;
    private String orderTitle;
    private long createTime;
    /**
     * faceService reads false until set.
     */
    private boolean faceService;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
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

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getLawyerCount() {
        return lawyerCount;
    }

    public void setLawyerCount(int lawyerCount) {
        this.lawyerCount = lawyerCount;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isFaceService() {
        return faceService;
    }

    public void setFaceService(boolean faceService) {
        this.faceService = faceService;
    }
}
