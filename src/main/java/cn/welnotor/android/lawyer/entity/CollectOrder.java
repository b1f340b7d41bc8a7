/*
 * Plain holder for a saved order, with a getter and setter for each field. Primitives read 0 or
 * false until set.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 收藏的订单
 */
public class CollectOrder {
    private String orderType;
    private String areaName;
    /**
     * createTime and responseTime are raw longs, stored and returned without conversion.
     */
    private long createTime;
    /**
     * isFaceService is a boxed Boolean and can be null, unlike the primitive tendered flag.
     * Unboxing a null from getIsFaceService into a boolean throws NullPointerException.
     */
    private Boolean isFaceService;
    /**
     * lawyerCount is an int that reads 0 until set. Nothing here keeps it in step with any list.
     */
    private int lawyerCount;
    private String orderTitle;
    private long id;
    private long responseTime;
    private boolean tendered;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Boolean getIsFaceService() {
        return isFaceService;
    }

    public void setIsFaceService(Boolean isFaceService) {
        this.isFaceService = isFaceService;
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public boolean isTendered() {
        return tendered;
    }

    public void setTendered(boolean tendered) {
        this.tendered = tendered;
    }
}
