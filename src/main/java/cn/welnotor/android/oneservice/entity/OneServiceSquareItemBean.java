/*
 * Mutable record of order fields, with a nested OrderBidding holding a requirement, a matter and a
 * price range. Every field has a plain getter and setter that store and return values unchanged.
 * Reference fields such as orderBidding, audioUri and serveType stay null until set, while number
 * and flag fields read 0 or false.
 */
package cn.welnotor.android.oneservice.entity;

/**
 * 订单广场条目
 */
public class OneServiceSquareItemBean {
    private int typeId;
    private String orderNo;
    private int stateId;
    /**
     * May be null, so callers reading its price bounds must check for that before calling
     * getMinPrice or getMaxPrice.
     */
    private OrderBidding orderBidding;
    /**
     * me and direct are plain flags, false unless set.
     */
    private boolean me;
    private int audioLength;
    private long createTime;
    private String orderTitle;
    private String tradingPlace;
    private int orderVersion;
    /**
     * stateEx is a second integer state code kept apart from stateId. The two are set
     * independently, and nothing here ties them together.
     */
    private int stateEx;
    private String classify;
    /**
     * cost and totalCost are separate longs. totalCost is not computed here from cost or
     * auctionNum, so each must be set on its own.
     */
    private long cost;
    private String userPhoto;
    /**
     * auctionNum is an int count with no bound applied by this class.
     */
    private int auctionNum;
    private String audioUri;
    /**
     * serveType is text, unlike the integer serveType in OneServiceBean's ChildsBean, so values
     * from the two classes cannot be compared directly.
     */
    private String serveType;
    private long totalCost;
    private boolean direct;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public OrderBidding getOrderBidding() {
        return orderBidding;
    }

    public void setOrderBidding(OrderBidding orderBidding) {
        this.orderBidding = orderBidding;
    }

    public boolean isMe() {
        return me;
    }

    public void setMe(boolean me) {
        this.me = me;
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

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getTradingPlace() {
        return tradingPlace;
    }

    public void setTradingPlace(String tradingPlace) {
        this.tradingPlace = tradingPlace;
    }

    public int getOrderVersion() {
        return orderVersion;
    }

    public void setOrderVersion(int orderVersion) {
        this.orderVersion = orderVersion;
    }

    public int getStateEx() {
        return stateEx;
    }

    public void setStateEx(int stateEx) {
        this.stateEx = stateEx;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public long getCost() {
        return cost;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getAuctionNum() {
        return auctionNum;
    }

    public void setAuctionNum(int auctionNum) {
        this.auctionNum = auctionNum;
    }

    public String getAudioUri() {
        return audioUri;
    }

    public void setAudioUri(String audioUri) {
        this.audioUri = audioUri;
    }

    public String getServeType() {
        return serveType;
    }

    public void setServeType(String serveType) {
        this.serveType = serveType;
    }

    public long getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(long totalCost) {
        this.totalCost = totalCost;
    }

    public boolean isDirect() {
        return direct;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    /**
     * 招标信息
     */
    public static class OrderBidding {
        private String requirement;
        private String matter;
        /**
         * Each bound is set on its own, so any ordering between minPrice and maxPrice rests on
         * whoever fills the bean. Both are longs and read 0 when unset.
         */
        private long minPrice;
        private long maxPrice;

        public String getRequirement() {
            return requirement;
        }

        public void setRequirement(String requirement) {
            this.requirement = requirement;
        }

        public String getMatter() {
            return matter;
        }

        public void setMatter(String matter) {
            this.matter = matter;
        }

        public long getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(long minPrice) {
            this.minPrice = minPrice;
        }

        public long getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(long maxPrice) {
            this.maxPrice = maxPrice;
        }
    }
}
