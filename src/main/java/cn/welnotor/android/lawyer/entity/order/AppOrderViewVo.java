/*
 * Mutable view of one order: who placed it, its state id and name, title and type, money fields,
 * region, contact data, attached payments, quoting lawyers and an optional refund. Every accessor
 * only returns or stores its field; nothing is computed or checked, so consistency between related
 * fields, such as cost against sumCost or paymentList, is left to whoever fills the object.
 * Payment and LawyerOrdMap come from the same package, while Refund is declared inside this class.
 */
package cn.welnotor.android.lawyer.entity.order;

import java.util.List;

/**
 * 订单详情
 */
public class AppOrderViewVo {
    /**
     * userId is a String here, unlike the long ids in other entities, so compare it as text.
     */
    private String userId;
    private String userName;
    private String stateName;
    private String title;
    private String ordParamId;
    /**
     * ordStateId is a boxed Integer, so it is null when absent, and unboxing it in a switch or an
     * int comparison would throw NullPointerException; stateName carries a text form separately
     * and is not derived from it.
     */
    private Integer ordStateId;
    /**
     * urgentTypeId stays a String id; this class defines no allowed values.
     */
    private String urgentTypeId;
    /**
     * cost and currentPay are primitive int, defaulting to 0, while sumCost is a boxed Integer
     * that can be null; a 0 cost therefore cannot be told apart from a missing one.
     */
    private int cost;
    private String ordNo;
    /**
     * isInstalment is an Integer, not a boolean, so callers test its value, and it may be null.
     */
    private Integer isInstalment;
    private Integer sumCost;
    /**
     * areaLimit, city and province are plain strings; no lookup or validation happens here.
     */
    private String areaLimit;
    /**
     * Payment records for this order; the getter returns the stored list, so changes by a caller
     * show up here, and null means none were set.
     */
    private List<Payment> paymentList;
    private String city;
    private String province;
    /**
     * commerceItems is one String, not a list; any splitting is up to the caller.
     */
    private String commerceItems;
    /**
     * lawyerList holds a list of LawyerOrdMap entries and lawyerObj a single one, with
     * directLawyer a separate string; nothing here keeps the three in step.
     */
    private List<LawyerOrdMap> lawyerList;
    private String directLawyer;
    private LawyerOrdMap lawyerObj;
    /**
     * priceRangeId and enableTimeRangeId are string ids; this class does not resolve them to
     * ranges.
     */
    private String priceRangeId;
    private String publisher;
    private String typeName;
    private String userMobile;
    private String address;
    /**
     * attachmentPath is one string; this class neither splits it nor checks what it refers to.
     */
    private String attachmentPath;
    private String content;
    /**
     * createTime, end, expireDate and servicedTime are all strings and this class does no date
     * parsing, so any ordering or arithmetic needs the caller to parse them first.
     */
    private String createTime;
    private int currentPay;
    /**
     * employeesNum, registeredCapital and responseUserNum hold numbers as text; parse before
     * arithmetic, where null or non-numeric values fail.
     */
    private String employeesNum;
    private String enableTimeRangeId;
    private String end;
    private String expireDate;
    private String fullName;
    private String instructions;
    private String linkPhone;
    /**
     * ordIcvPageRange is stored as given; its format is not fixed here.
     */
    private String ordIcvPageRange;
    private String orderType;
    private String primaryBusiness;
    /**
     * Refund details; null until set.
     */
    private Refund refund;
    private String registeredCapital;
    private String responseUserNum;
    private String selectItem;
    private String serContent;
    private String servicedTime;

    public String getOrdParamId() {
        return ordParamId;
    }

    public void setOrdParamId(String ordParamId) {
        this.ordParamId = ordParamId;
    }

    public Integer getOrdStateId() {
        return ordStateId;
    }

    public void setOrdStateId(Integer ordStateId) {
        this.ordStateId = ordStateId;
    }

    public String getUrgentTypeId() {
        return urgentTypeId;
    }

    public void setUrgentTypeId(String urgentTypeId) {
        this.urgentTypeId = urgentTypeId;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getOrdNo() {
        return ordNo;
    }

    public void setOrdNo(String ordNo) {
        this.ordNo = ordNo;
    }

    public Integer getIsInstalment() {
        return isInstalment;
    }

    public void setIsInstalment(Integer isInstalment) {
        this.isInstalment = isInstalment;
    }

    public Integer getSumCost() {
        return sumCost;
    }

    public void setSumCost(Integer sumCost) {
        this.sumCost = sumCost;
    }

    public String getAreaLimit() {
        return areaLimit;
    }

    public void setAreaLimit(String areaLimit) {
        this.areaLimit = areaLimit;
    }

    public List<Payment> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<Payment> paymentList) {
        this.paymentList = paymentList;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCommerceItems() {
        return commerceItems;
    }

    public void setCommerceItems(String commerceItems) {
        this.commerceItems = commerceItems;
    }

    public List<LawyerOrdMap> getLawyerList() {
        return lawyerList;
    }

    public void setLawyerList(List<LawyerOrdMap> lawyerList) {
        this.lawyerList = lawyerList;
    }

    public String getDirectLawyer() {
        return directLawyer;
    }

    public void setDirectLawyer(String directLawyer) {
        this.directLawyer = directLawyer;
    }

    public LawyerOrdMap getLawyerObj() {
        return lawyerObj;
    }

    public void setLawyerObj(LawyerOrdMap lawyerObj) {
        this.lawyerObj = lawyerObj;
    }

    public String getPriceRangeId() {
        return priceRangeId;
    }

    public void setPriceRangeId(String priceRangeId) {
        this.priceRangeId = priceRangeId;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCurrentPay() {
        return currentPay;
    }

    public void setCurrentPay(int currentPay) {
        this.currentPay = currentPay;
    }

    public String getEmployeesNum() {
        return employeesNum;
    }

    public void setEmployeesNum(String employeesNum) {
        this.employeesNum = employeesNum;
    }

    public String getEnableTimeRangeId() {
        return enableTimeRangeId;
    }

    public void setEnableTimeRangeId(String enableTimeRangeId) {
        this.enableTimeRangeId = enableTimeRangeId;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getOrdIcvPageRange() {
        return ordIcvPageRange;
    }

    public void setOrdIcvPageRange(String ordIcvPageRange) {
        this.ordIcvPageRange = ordIcvPageRange;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPrimaryBusiness() {
        return primaryBusiness;
    }

    public void setPrimaryBusiness(String primaryBusiness) {
        this.primaryBusiness = primaryBusiness;
    }

    public Refund getRefund() {
        return refund;
    }

    public void setRefund(Refund refund) {
        this.refund = refund;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public String getResponseUserNum() {
        return responseUserNum;
    }

    public void setResponseUserNum(String responseUserNum) {
        this.responseUserNum = responseUserNum;
    }

    public String getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(String selectItem) {
        this.selectItem = selectItem;
    }

    public String getSerContent() {
        return serContent;
    }

    public void setSerContent(String serContent) {
        this.serContent = serContent;
    }

    public String getServicedTime() {
        return servicedTime;
    }

    public void setServicedTime(String servicedTime) {
        this.servicedTime = servicedTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 退款申请
     */
    public static class Refund {
        /**
         * Refund is a static nested class, so new AppOrderViewVo.Refund() works without an order;
         * it holds only a time string, null until set.
         */
        private String time;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
