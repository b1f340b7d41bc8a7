/*
 * Models an entrust detail: the outer object holds publisher, lawyer count, favourite flag and
 * type fields next to a nested OrderInfo with the order's full set of text fields. All values are
 * Strings, and the one accessor that computes anything is OrderInfo.getSurplusDate, which turns
 * stored "hours:minutes" text into a day, hour and minute label. OrderInfo is an inner class, so
 * each instance belongs to an enclosing EntrustDetail. Unlike ContractDetailCollect, this class
 * does not create its nested object, so orderInfo stays null until setOrderInfo is called.
 */
package cn.welnotor.android.lawyer.entity;

import java.io.Serializable;

/**
 * 我的委托 进行中 已完成 列表实体类 实体类
 */
public class EntrustDetail implements Serializable {

    /**
     * Null on a new object; code such as getOrderInfo().getTitle() throws NullPointerException
     * unless setOrderInfo ran first.
     */
    private OrderInfo orderInfo;// 委托详情
    private String lawyerCount;// 已加入律师人数
    private String publishName;// 发布者名字
    /**
     * Kept as a String rather than a boolean, so checks on it must compare text;
     * ContractDetailCollect.ContractInfo.favorites stores the same kind of flag as a boolean.
     */
    private String isExistFavorites;// 是否收藏
    private String publishId;// 发布者id

    public String getOrdType() {
        return ordType;
    }

    public void setOrdType(String ordType) {
        this.ordType = ordType;
    }

    /**
     * Declared after its accessors, which Java allows; it is independent of OrderInfo.orderType,
     * and nothing here keeps the two in step.
     */
    private String ordType; //委托类型

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getLawyerCount() {
        return lawyerCount;
    }

    public void setLawyerCount(String lawyerCount) {
        this.lawyerCount = lawyerCount;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getIsExistFavorites() {
        return isExistFavorites;
    }

    public void setIsExistFavorites(String isExistFavorites) {
        this.isExistFavorites = isExistFavorites;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    /**
     * Being inner, an OrderInfo needs an enclosing EntrustDetail to be created (detail.new
     * OrderInfo()), and serialising it also writes out that enclosing object.
     */
    public class OrderInfo implements Serializable {

        /**
         * areaLimit is an id while province and city hold separate text; no accessor relates them.
         */
        private String areaLimit;// 地区限制id
        private String welnotorCoin;// 猎法币
        private String urgentTypeId;// 紧急程度id
        private String createTime;// 创建时间
        private String priceRangeId;// 价格id
        private String userMobile;// 用户电话
        private String ordNo;// 订单号
        private String userName;// 用户名字
        private String title;// 标题
        private String surplusDate;// 剩余时间
        /**
         * ordIcvPageRangeId and ordIcvPageRange store an id and a count in two fields that are set
         * independently.
         */
        private String ordIcvPageRangeId;// 律师做委托前查看案件次数id
        private String province;// 省份
        private String city;// 城市
        private String instructions;// 说明
        private String linkPhone;// 备用联系方式
        /**
         * All attachment paths share one comma-separated string; this class never splits it, so
         * callers must.
         */
        private String attachmentPath;// 附件路径（以逗号分隔）
        private String orderType; //委托类型
        private String content;// 委托描述
        private String serContent;// 特殊描述
        private String commerceItems;// 经营项目
        private String selectItem;// 所选项目id（民商事项目）
        private String enableTimeRangeId;// 委托有效时间范围id
        private String fullName;// 被调查公司名称
        private String registeredCapital;// 注册资本
        private String address;// 公司地址
        private String ordIcvPageRange;// 律师查看案件次数
        private String employeesNum;// 雇员人数
        private String primaryBusiness;// 主要营业范围
        private String stateName;
        private String typeName;

        public String getAreaLimit() {
            return areaLimit;
        }

        public void setAreaLimit(String areaLimit) {
            this.areaLimit = areaLimit;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getInstructions() {
            return instructions;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }

        public String getOrdIcvPageRange() {
            return ordIcvPageRange;
        }

        public void setOrdIcvPageRange(String ordIcvPageRange) {
            this.ordIcvPageRange = ordIcvPageRange;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public void setLinkPhone(String linkPhone) {
            this.linkPhone = linkPhone;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRegisteredCapital() {
            return registeredCapital;
        }

        public void setRegisteredCapital(String registeredCapital) {
            this.registeredCapital = registeredCapital;
        }

        public String getEmployeesNum() {
            return employeesNum;
        }

        public void setEmployeesNum(String employeesNum) {
            this.employeesNum = employeesNum;
        }

        public String getPrimaryBusiness() {
            return primaryBusiness;
        }

        public void setPrimaryBusiness(String primaryBusiness) {
            this.primaryBusiness = primaryBusiness;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public String getSelectItem() {
            return selectItem;
        }

        public void setSelectItem(String selectItem) {
            this.selectItem = selectItem;
        }

        public String getEnableTimeRangeId() {
            return enableTimeRangeId;
        }

        public void setEnableTimeRangeId(String enableTimeRangeId) {
            this.enableTimeRangeId = enableTimeRangeId;
        }

        public String getAttachmentPath() {
            return attachmentPath;
        }

        public void setAttachmentPath(String attachmentPath) {
            this.attachmentPath = attachmentPath;
        }

        public String getOrdIcvPageRangeId() {
            return ordIcvPageRangeId;
        }

        /**
         * The parameter is named orderIcvPageId, but the value goes into ordIcvPageRangeId.
         */
        public void setOrdIcvPageRangeId(String orderIcvPageId) {
            this.ordIcvPageRangeId = orderIcvPageId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSerContent() {
            return serContent;
        }

        public void setSerContent(String serContent) {
            this.serContent = serContent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWelnotorCoin() {
            return welnotorCoin;
        }

        public void setWelnotorCoin(String welnotorCoin) {
            this.welnotorCoin = welnotorCoin;
        }

        public String getUrgentTypeId() {
            return urgentTypeId;
        }

        public void setUrgentTypeId(String urgentTypeId) {
            this.urgentTypeId = urgentTypeId;
        }

        public String getPriceRangeId() {
            return priceRangeId;
        }

        public void setPriceRangeId(String priceRangeId) {
            this.priceRangeId = priceRangeId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOrdNo() {
            return ordNo;
        }

        public void setOrdNo(String ordNo) {
            this.ordNo = ordNo;
        }

        public String getCommerceItems() {
            return commerceItems;
        }

        public void setCommerceItems(String commerceItems) {
            this.commerceItems = commerceItems;
        }

        // surplusDate holds "hours:minutes"; the formatted text is returned without overwriting it
        public String getSurplusDate() {
            // surplusDate must be non-null and contain a colon with integers on both sides;
            // otherwise split or parseInt throws NullPointerException,
            // ArrayIndexOutOfBoundsException or NumberFormatException. The string is split again
            // on each use.
            Integer hours = 0;
            hours = Integer.parseInt(surplusDate.split(":")[0]);
            // minutes is printed only in the day branch; the other branch reuses the raw text
            // after the colon.
            Integer minutes = Integer.parseInt(surplusDate.split(":")[1]);
            String formatted;
            // The test is strictly greater than 24: "24:10" gives "24小时10分钟", while "25:00" gives
            // "1天1小时0分钟".
            if (hours > 24) {
                // hours / 24 is integer division, so days is the count of whole days; for "50:30",
                // days = 2 and hours becomes 50 - 48 = 2, giving "2天2小时30分钟".
                Integer days = (int) Math.floor(hours / 24);// 天
                hours = hours - (days * 24);// 小时
                formatted = days + "天" + hours + "小时" + minutes + "分钟";
            } else {
                // Uses the raw split parts, so leading zeros survive ("03:05" gives "03小时05分钟"),
                // whereas the day branch prints parsed numbers with no padding.
                formatted = surplusDate.split(":")[0] + "小时" + surplusDate.split(":")[1] + "分钟";
            }
            return formatted;
        }

        /**
         * Stores the text unchanged; the parameter name differs from the field, and getSurplusDate
         * relies on the value being in "hours:minutes" form.
         */
        public void setSurplusDate(String surplusTime) {
            this.surplusDate = surplusTime;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

}
