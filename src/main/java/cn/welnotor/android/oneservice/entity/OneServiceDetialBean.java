/*
 * Carries the detail of one service order as a tree of plain Serializable objects. A top-level
 * holder references nested static holder classes for the order itself, its dynamics entries,
 * attached files, mediation, appraisal, lawyer work entries, payment records and refund. Apart
 * from one empty constructor, every method only returns or assigns a single field, so there is no
 * validation, no derived value and no required call order. Primitive fields that were never set
 * keep Java defaults (0, 0.0, false), and reference fields stay null. Callers must therefore
 * expect null lists and null nested objects.
 */
package cn.welnotor.android.oneservice.entity;

import cn.welnotor.android.imkit.model.tender.TenderDetailOrderBidding;
import cn.welnotor.android.lawyer.entity.xin.OrderDetailBean1;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization succeeds only if every non-null field value is itself serializable. The
 * nested classes here declare Serializable. The imported TenderDetailOrderBidding and
 * OrderDetailBean1.LawyerYellowPageVoBean, and whatever List implementations are passed in, must
 * also be serializable, or ObjectOutputStream throws NotSerializableException. No serialVersionUID
 * is declared, so the JVM derives one from the class shape. Adding, removing or retyping a field
 * then makes previously serialized instances fail to read back with InvalidClassException.
 */
public class OneServiceDetialBean implements Serializable {
    /**
     * The long id fields here and in the nested classes default to 0 when never set. A bean built
     * from a payload without an id therefore reports 0, and 0 cannot be told apart from "absent".
     */
    private long id;
    private long userId;
    private String orderNo;
    private String orderTitle;
    private String orderType;
    /**
     * Both times are bare longs with no unit or zone fixed by this class. Nothing here checks that
     * updateTime is not earlier than createTime.
     */
    private long createTime;
    private long updateTime;
    /**
     * This int state code sits beside the text field orderState, and nothing in this class keeps
     * the two consistent. A payload that sets only orderState leaves stateId at 0.
     */
    private int stateId;
    private String userPhone;
    private String userName;
    /**
     * These flags travel alongside userName and userPhone, but this class never applies them.
     * getUserName and getUserPhone return the stored values whatever nameShow and phoneShow say,
     * so any masking must happen in the caller.
     */
    private boolean nameShow;
    private boolean phoneShow;
    private boolean isFaceService;
    private boolean isDirect;
    private int lawyerCount;
    private boolean isCdvShow;
    private OrderAppraiseBean orderAppraise;
    /**
     * Amounts in this file use mixed types: int here and for money, long for lawyerCost, and
     * double for money in OrderPayInfoBean and OrderRefund. Moving a value between them can lose
     * data; for example, casting a double 12.5 to int gives 12.
     */
    private int currLawyerPrice;
    // 当前律师意见
    private String currLawyerOpinion;
    /**
     * The accessors keep this exact spelling, so a name-based mapper reads and writes the key
     * lawyarServiceList.
     */
    private List<LawyerServiceAchieveBean> lawyarServiceList;
    private long lawyerCost;
    private int pageNum;
    /**
     * OrderBean repeats several top-level fields, including id, userId, orderNo, orderType,
     * stateId, userName, userPhone, nameShow, phoneShow and isDirect. Nothing copies values
     * between the two levels, so they can differ, and callers must choose which level to read.
     */
    private OrderBean order;
    private String userPhoto;
    private String serviceName;
    private OrderMediateBean orderMediate;
    /**
     * Here this is a String, while OrderBean.requirementVisible is an int. The two fields are
     * independent, and there is no conversion between them.
     */
    private String requirementVisible;
    /**
     * This is a free-text state held next to the numeric stateId. It is returned exactly as
     * stored.
     */
    private String orderState;
    private String serviceType;
    private String tradingPlace;
    /**
     * This list holds the top-level FileVoBean type. It is the same type used by
     * LawyerServiceAchieveBean.lawyerFileVoList and OrderRefund.files, so instances can be moved
     * between those lists without conversion.
     */
    private List<FileVoBean> files;
    /**
     * The list keeps whatever order it was given; nothing here sorts it by createTime or id.
     */
    private List<OrderDynamicsBean> orderDynamics;
    /**
     * This is a list of pay records, separate from the single orderPayDetailVo. That object has
     * the same payTime, note and isVip fields, but its money is an int where this element type
     * uses a double.
     */
    private List<OrderPayInfoBean> orderPayInfo;
    private int money;
    private String recordPath;
    /**
     * The names prop, reason and communication also appear on OrderRefund. There, reason is an int
     * rather than a String, and nothing here copies values between the two places.
     */
    private double prop;
    private String reason;
    private String communication;
    /**
     * The time fields from here to serviceEndTime are primitive longs that default to 0. A caller
     * formatting them has to decide how to show 0, because this class offers no separate "unset"
     * marker.
     */
    private long serviceTime;
    private long refundTime;
    private long affirmTime;
    private long payTime;
    /**
     * This int defaults to 0 when absent. FileVoBean.audioLength, by contrast, is an Integer that
     * can be null.
     */
    private int audioLength;
    private long goldOrderTime;
    /**
     * refundStatus is kept as a raw int next to the orderRefund object. The two are set
     * independently, so a status can be present while orderRefund is null, or the reverse.
     */
    private int refundStatus;
    private String lawyerPic;
    private long serviceEndTime;
    private OrderPayDetailVoBean orderPayDetailVo;
    private boolean gtHour;

    private boolean lostEfficacy;
    private String callingId;
    /**
     * The type is nested in OrderDetailBean1 from another package. When this field is non-null,
     * serializing this bean also serializes that object.
     */
    private OrderDetailBean1.LawyerYellowPageVoBean lawyerYellowPageVo;

    /**
     * Null until assigned. Code that reads refund details through getOrderRefund() must check for
     * null before calling its getters.
     */
    private OrderRefund orderRefund;

    /**
     * Every getter below returns its field as stored, and every setter overwrites it without
     * checks. For example, setRefundStatus(-1) is kept as -1, and setMoney with a negative value
     * is accepted.
     */
    public boolean isGtHour() {
        return gtHour;
    }

    public void setGtHour(boolean gtHour) {
        this.gtHour = gtHour;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public String getTradingPlace() {
        return tradingPlace;
    }

    public void setTradingPlace(String tradingPlace) {
        this.tradingPlace = tradingPlace;
    }


    public long getAffirmTime() {
        return affirmTime;
    }

    public void setAffirmTime(long affirmTime) {
        this.affirmTime = affirmTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
    }

    public OrderMediateBean getOrderMediate() {
        return orderMediate;
    }

    public void setOrderMediate(OrderMediateBean orderMediate) {
        this.orderMediate = orderMediate;
    }

    public OrderAppraiseBean getOrderAppraise() {
        return orderAppraise;
    }

    public void setOrderAppraise(OrderAppraiseBean orderAppraise) {
        this.orderAppraise = orderAppraise;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getLawyerPic() {
        return lawyerPic;
    }

    public void setLawyerPic(String lawyerPic) {
        this.lawyerPic = lawyerPic;
    }

    /**
     * This getter returns a long, while currLawyerPrice and money use int. Arithmetic mixing them
     * widens the int operands to long.
     */
    public long getLawyerCost() {
        return lawyerCost;
    }

    public void setLawyerCost(long lawyerCost) {
        this.lawyerCost = lawyerCost;
    }

    /**
     * The stored list itself is returned, not a copy. A caller that runs getFiles().clear()
     * empties this bean's files, and the change is visible to every other holder of the same
     * reference.
     */
    public List<FileVoBean> getFiles() {
        return files;
    }

    /**
     * The caller's reference is kept as is. Passing null clears the files, and getFiles then
     * returns null rather than an empty list.
     */
    public void setFiles(List<FileVoBean> files) {
        this.files = files;
    }

    /**
     * The returned entries each carry their own nested lawyerFileVoList, which can be null
     * independently of this list.
     */
    public List<LawyerServiceAchieveBean> getLawyarServiceList() {
        return lawyarServiceList;
    }

    public void setLawyarServiceList(List<LawyerServiceAchieveBean> lawyarServiceList) {
        this.lawyarServiceList = lawyarServiceList;
    }

    public long getServiceEndTime() {
        return serviceEndTime;
    }

    public void setServiceEndTime(long serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public OrderPayDetailVoBean getOrderPayDetailVo() {
        return orderPayDetailVo;
    }

    public void setOrderPayDetailVo(OrderPayDetailVoBean orderPayDetailVo) {
        this.orderPayDetailVo = orderPayDetailVo;
    }

    public List<OrderPayInfoBean> getOrderPayInfo() {
        return orderPayInfo;
    }

    public void setOrderPayInfo(List<OrderPayInfoBean> orderPayInfo) {
        this.orderPayInfo = orderPayInfo;
    }

    public long getGoldOrderTime() {
        return goldOrderTime;
    }

    public void setGoldOrderTime(long goldOrderTime) {
        this.goldOrderTime = goldOrderTime;
    }

    public boolean isLostEfficacy() {
        return lostEfficacy;
    }

    public void setLostEfficacy(boolean lostEfficacy) {
        this.lostEfficacy = lostEfficacy;
    }

    public String getCallingId() {
        return callingId;
    }

    public void setCallingId(String callingId) {
        this.callingId = callingId;
    }

    public OrderDetailBean1.LawyerYellowPageVoBean getLawyerYellowPageVo() {
        return lawyerYellowPageVo;
    }

    public void setLawyerYellowPageVo(OrderDetailBean1.LawyerYellowPageVoBean lawyerYellowPageVo) {
        this.lawyerYellowPageVo = lawyerYellowPageVo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isNameShow() {
        return nameShow;
    }

    public void setNameShow(boolean nameShow) {
        this.nameShow = nameShow;
    }

    public boolean isPhoneShow() {
        return phoneShow;
    }

    public void setPhoneShow(boolean phoneShow) {
        this.phoneShow = phoneShow;
    }

    /**
     * Under JavaBeans naming, the pair isIsFaceService/setIsFaceService exposes a property called
     * isFaceService, the same as the field. The isIsDirect and isIsCdvShow pairs below work the
     * same way.
     */
    public boolean isIsFaceService() {
        return isFaceService;
    }

    public void setIsFaceService(boolean isFaceService) {
        this.isFaceService = isFaceService;
    }

    public boolean isIsDirect() {
        return isDirect;
    }

    public void setIsDirect(boolean isDirect) {
        this.isDirect = isDirect;
    }

    public int getLawyerCount() {
        return lawyerCount;
    }

    public void setLawyerCount(int lawyerCount) {
        this.lawyerCount = lawyerCount;
    }

    public boolean isIsCdvShow() {
        return isCdvShow;
    }

    public void setIsCdvShow(boolean isCdvShow) {
        this.isCdvShow = isCdvShow;
    }

    public int getCurrLawyerPrice() {
        return currLawyerPrice;
    }

    public void setCurrLawyerPrice(int currLawyerPrice) {
        this.currLawyerPrice = currLawyerPrice;
    }

    /**
     * Returns null when no opinion was set. Nothing here substitutes an empty string.
     */
    public String getCurrLawyerOpinion() {
        return currLawyerOpinion;
    }

    public void setCurrLawyerOpinion(String currLawyerOpinion) {
        this.currLawyerOpinion = currLawyerOpinion;
    }


    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Returns null when no order was set. A chained call such as getOrder().getOrderNo() needs a
     * null check first, or it throws NullPointerException.
     */
    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getRequirementVisible() {
        return requirementVisible;
    }

    public void setRequirementVisible(String requirementVisible) {
        this.requirementVisible = requirementVisible;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public List<OrderDynamicsBean> getOrderDynamics() {
        return orderDynamics;
    }

    public void setOrderDynamics(List<OrderDynamicsBean> orderDynamics) {
        this.orderDynamics = orderDynamics;
    }

    /**
     * The amount comes back as a plain int. Callers that need a fractional value have to take it
     * from the double fields in OrderPayInfoBean or OrderRefund instead.
     */
    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public double getProp() {
        return prop;
    }

    public void setProp(double prop) {
        this.prop = prop;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCommunication() {
        return communication;
    }

    public void setCommunication(String communication) {
        this.communication = communication;
    }

    /**
     * This returns the nested refund object shared with the caller. Setters called on it change
     * this bean's refund data directly.
     */
    public OrderRefund getOrderRefund() {
        return orderRefund;
    }

    public void setOrderRefund(OrderRefund orderRefund) {
        this.orderRefund = orderRefund;
    }

    /**
     * Because the class is static, it holds no hidden reference to an outer OneServiceDetialBean.
     * It can be created and serialized on its own, without an enclosing instance.
     */
    public static class OrderBean implements Serializable {

        private String signer;
        private String description;
        private String orderNo;
        /**
         * totalCost is an int like the top-level money field. Nothing in this class relates the
         * two values.
         */
        private int totalCost;
        private String userName;
        private boolean isDirect;
        private String userPhone;
        private long id;
        private int stateId;
        private String orderType;
        private boolean phoneShow;
        private long userId;
        private boolean nameShow;
        /**
         * The three free-text fields coreIssue, concreteProblems and expectEffect are plain
         * strings with no length or emptiness check.
         */
        private String coreIssue;
        private int serviceId;
        /**
         * This is an int, unlike the String requirementVisible on the outer class. A JSON value of
         * "1" would map to one field type and not the other, depending on which class a mapper
         * targets.
         */
        private int requirementVisible;
        /**
         * With the lowercase v, the accessor pair isIsvip/setIsvip exposes a bean property named
         * isvip.
         */
        private boolean isvip;
        private String concreteProblems;
        private String expectEffect;
        /**
         * Serializing an OrderBean also serializes this imported object whenever it is non-null.
         */
        private TenderDetailOrderBidding orderBidding;
        private int remainTime;
        /**
         * This field is boxed, so it can be null when absent. Assigning getOssVersion() to an int
         * unboxes it and throws NullPointerException in that case, while a value such as 3 passes
         * through unchanged.
         */
        private Integer ossVersion;


        public TenderDetailOrderBidding getOrderBidding() {
            return orderBidding;
        }

        public void setOrderBidding(TenderDetailOrderBidding orderBidding) {
            this.orderBidding = orderBidding;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(int remainTime) {
            this.remainTime = remainTime;
        }

        public Integer getOssVersion() {
            return ossVersion;
        }

        public void setOssVersion(Integer ossVersion) {
            this.ossVersion = ossVersion;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getConcreteProblems() {
            return concreteProblems;
        }

        public void setConcreteProblems(String concreteProblems) {
            this.concreteProblems = concreteProblems;
        }

        public String getExpectEffect() {
            return expectEffect;
        }

        public void setExpectEffect(String expectEffect) {
            this.expectEffect = expectEffect;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getTotalCost() {
            return totalCost;
        }

        public void setTotalCost(int totalCost) {
            this.totalCost = totalCost;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Like the top-level pair, isIsDirect/setIsDirect exposes a bean property named isDirect.
         */
        public boolean isIsDirect() {
            return isDirect;
        }

        public void setIsDirect(boolean isDirect) {
            this.isDirect = isDirect;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getStateId() {
            return stateId;
        }

        public void setStateId(int stateId) {
            this.stateId = stateId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public boolean isPhoneShow() {
            return phoneShow;
        }

        public void setPhoneShow(boolean phoneShow) {
            this.phoneShow = phoneShow;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public boolean isNameShow() {
            return nameShow;
        }

        public void setNameShow(boolean nameShow) {
            this.nameShow = nameShow;
        }

        public String getSigner() {
            return signer;
        }

        public void setSigner(String signer) {
            this.signer = signer;
        }

        public String getCoreIssue() {
            return coreIssue;
        }

        public void setCoreIssue(String coreIssue) {
            this.coreIssue = coreIssue;
        }

        public int getServiceId() {
            return serviceId;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public int getRequirementVisible() {
            return requirementVisible;
        }

        public void setRequirementVisible(int requirementVisible) {
            this.requirementVisible = requirementVisible;
        }

        public boolean isIsvip() {
            return isvip;
        }

        public void setIsvip(boolean isvip) {
            this.isvip = isvip;
        }
    }

    /**
     * Each instance describes one entry of the outer orderDynamics list. operator and userId are
     * separate long fields, and the ext-prefixed fields are plain values with no link to typeId
     * inside this class.
     */
    public static class OrderDynamicsBean implements Serializable {
        private long operator;
        /**
         * extMoney, extRefundMoney and extPreMoney are independent ints. This class neither sums
         * nor compares them.
         */
        private int extMoney;

        public long getOperator() {
            return operator;
        }

        public void setOperator(long operator) {
            this.operator = operator;
        }

        public int getExtMoney() {
            return extMoney;
        }

        public void setExtMoney(int extMoney) {
            this.extMoney = extMoney;
        }

        public int getOrderStateId() {
            return orderStateId;
        }

        public void setOrderStateId(int orderStateId) {
            this.orderStateId = orderStateId;
        }

        /**
         * These fields are declared after some accessors. Java resolves fields regardless of where
         * they appear in the class body, so moving them changes nothing.
         */
        private int orderStateId;
        private int extRefundMoney;
        private int extPreMoney;
        private long id;
        private long userId;
        /**
         * isIsSystem/setIsSystem expose a bean property named isSystem, matching the field.
         */
        private boolean isSystem;
        private int typeId;
        private long createTime;
        /**
         * This flag is only carried as data. The outer getOrderDynamics returns entries whether or
         * not deleted is true, so callers wanting only live entries must filter by it themselves.
         */
        private boolean deleted;
        private String extUserName;
        private long orderId;

        /**
         * The previous state is stored next to orderStateId without any comparison. An entry can
         * hold equal previous and current states.
         */
        private int extPreOrderStateId;
        private int extPassReasonId;
        private String extOperatorName;
        /**
         * This defaults to false when absent, the same as an explicit false.
         */
        private boolean extMoneySelected;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public boolean isIsSystem() {
            return isSystem;
        }

        public void setIsSystem(boolean isSystem) {
            this.isSystem = isSystem;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getExtRefundMoney() {
            return extRefundMoney;
        }

        public void setExtRefundMoney(int extRefundMoney) {
            this.extRefundMoney = extRefundMoney;
        }

        public int getExtPreMoney() {
            return extPreMoney;
        }

        public void setExtPreMoney(int extPreMoney) {
            this.extPreMoney = extPreMoney;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public String getExtUserName() {
            return extUserName;
        }

        public void setExtUserName(String extUserName) {
            this.extUserName = extUserName;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public boolean isExtMoneySelected() {
            return extMoneySelected;
        }

        public void setExtMoneySelected(boolean extMoneySelected) {
            this.extMoneySelected = extMoneySelected;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public String getExtOperatorName() {
            return extOperatorName;
        }

        public void setExtOperatorName(String extOperatorName) {
            this.extOperatorName = extOperatorName;
        }

        public int getExtPreOrderStateId() {
            return extPreOrderStateId;
        }

        public void setExtPreOrderStateId(int extPreOrderStateId) {
            this.extPreOrderStateId = extPreOrderStateId;
        }

        public int getExtPassReasonId() {
            return extPassReasonId;
        }

        public void setExtPassReasonId(int extPassReasonId) {
            this.extPassReasonId = extPassReasonId;
        }
    }

    /**
     * Describes one attachment. Its audioLength is an Integer that can be null, so unboxing it
     * needs a null check.
     */
    public static class FileVoBean implements Serializable {
        /**
         * The size is kept as text, so sizes can be compared or summed only after parsing. A value
         * like "1.2MB" would not parse as a number.
         */
        private String fileSize;

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        /**
         * This is an explicit public no-arg constructor. With no other constructor declared, it
         * matches the default one. It stays available even if another constructor is added later,
         * which many reflection-based mappers need in order to create instances.
         */
        public FileVoBean() {
        }

        private Integer audioLength;
        private long id;
        /**
         * Soft-delete flag. The list getters in this file return entries whether or not it is
         * true.
         */
        private boolean deleted;
        private String name;
        private long createTime;
        /**
         * No code here builds wholeUrl from realPath or checks either value. Both are stored
         * exactly as given and can disagree.
         */
        private String realPath;
        private String wholeUrl;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getRealPath() {
            return realPath;
        }

        public void setRealPath(String realPath) {
            this.realPath = realPath;
        }

        public String getWholeUrl() {
            return wholeUrl;
        }

        public void setWholeUrl(String wholeUrl) {
            this.wholeUrl = wholeUrl;
        }

        public Integer getAudioLength() {
            return audioLength;
        }

        public void setAudioLength(Integer audioLength) {
            this.audioLength = audioLength;
        }
    }

    /**
     * This class holds a mediation record. Its refundMoney is an int, while OrderRefund.money is a
     * double, and nothing here links the two amounts.
     */
    public static class OrderMediateBean implements Serializable {

        private String reason;
        private int refundMoney;
        private long createTime;
        private String bsNote;
        /**
         * isIsAttend/setIsAttend expose a bean property named isAttend.
         */
        private boolean isAttend;
        private long id;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getBsNote() {
            return bsNote;
        }

        public void setBsNote(String bsNote) {
            this.bsNote = bsNote;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public boolean isIsAttend() {
            return isAttend;
        }

        public void setIsAttend(boolean isAttend) {
            this.isAttend = isAttend;
        }

        public int getRefundMoney() {
            return refundMoney;
        }

        public void setRefundMoney(int refundMoney) {
            this.refundMoney = refundMoney;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * This class holds the appraisal of the order. The rating fields are plain ints with no range
     * enforced: setServiceQuality(7) or setServiceQuality(-1) is stored as is, so any bounds must
     * be applied where values are produced or displayed.
     */
    public static class OrderAppraiseBean implements Serializable {

        private long id;
        private long orderId;
        private long userId;
        private long lawyerId;
        /**
         * proportion is an int here, unlike the double prop fields elsewhere in this file.
         */
        private int proportion;
        private long createTime;
        private int serviceAttitude;
        private int serviceEfficiency;
        private String content;
        private int serviceQuality;
        /**
         * The accessors keep the spelling serviceOveralAssess, so the key a name-based mapper uses
         * is exactly that.
         */
        private int serviceOveralAssess;
        private boolean deleted;
        /**
         * This field is null until a reply is set. Display code must handle null separately from
         * an empty string.
         */
        private String lawyerReply;

        public int getProportion() {
            return proportion;
        }

        public void setProportion(int proportion) {
            this.proportion = proportion;
        }

        public long getLawyerId() {
            return lawyerId;
        }

        public void setLawyerId(long lawyerId) {
            this.lawyerId = lawyerId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLawyerReply() {
            return lawyerReply;
        }

        public void setLawyerReply(String lawyerReply) {
            this.lawyerReply = lawyerReply;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public int getServiceEfficiency() {
            return serviceEfficiency;
        }

        public void setServiceEfficiency(int serviceEfficiency) {
            this.serviceEfficiency = serviceEfficiency;
        }

        public int getServiceQuality() {
            return serviceQuality;
        }

        public void setServiceQuality(int serviceQuality) {
            this.serviceQuality = serviceQuality;
        }

        public int getServiceOveralAssess() {
            return serviceOveralAssess;
        }

        public void setServiceOveralAssess(int serviceOveralAssess) {
            this.serviceOveralAssess = serviceOveralAssess;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getServiceAttitude() {
            return serviceAttitude;
        }

        public void setServiceAttitude(int serviceAttitude) {
            this.serviceAttitude = serviceAttitude;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }
    }

    /**
     * Each instance is one entry of the outer lawyarServiceList. Its attachments use the top-level
     * FileVoBean type.
     */
    public static class LawyerServiceAchieveBean implements Serializable {

        private String content;
        private long lawyerId;
        private long createTime;
        /**
         * Unlike the isIsX pairs elsewhere, the accessors isLawyerOperate/setLawyerOperate expose
         * a bean property named lawyerOperate, while the field keeps the name isLawyerOperate. A
         * field-based mapper and an accessor-based mapper therefore see different names.
         */
        private boolean isLawyerOperate;
        /**
         * This list can be null independently of the entry. Iterating it needs a null check.
         */
        private List<FileVoBean> lawyerFileVoList;

        public long getLawyerId() {
            return lawyerId;
        }

        public void setLawyerId(long lawyerId) {
            this.lawyerId = lawyerId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public boolean isLawyerOperate() {
            return isLawyerOperate;
        }

        /**
         * The assignment needs no this. prefix because the parameter lawyerOperate and the field
         * isLawyerOperate have different names, so nothing is shadowed.
         */
        public void setLawyerOperate(boolean lawyerOperate) {
            isLawyerOperate = lawyerOperate;
        }

        public List<FileVoBean> getLawyerFileVoList() {
            return lawyerFileVoList;
        }

        public void setLawyerFileVoList(List<FileVoBean> lawyerFileVoList) {
            this.lawyerFileVoList = lawyerFileVoList;
        }
    }

    /**
     * This is the element type of the outer orderPayInfo list.
     */
    public static class OrderPayInfoBean implements Serializable {

        private long payTime;
        /**
         * money is a double, so sums use binary floating point; for example, 0.1 + 0.2 gives
         * 0.30000000000000004. Totals of these values may need rounding before they are shown.
         */
        private double money;
        private String note;
        /**
         * isIsVip/setIsVip expose a bean property named isVip.
         */
        private boolean isVip;

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public boolean isIsVip() {
            return isVip;
        }

        public void setIsVip(boolean isVip) {
            this.isVip = isVip;
        }
    }

    /**
     * This class holds a single payment detail with the same payTime, note and isVip fields as
     * OrderPayInfoBean, plus a list of extra fee entries.
     */
    public static class OrderPayDetailVoBean implements Serializable {

        private long payTime;
        /**
         * money is an int here, while OrderPayInfoBean keeps a double. A value of 9.9 can be
         * stored there but not here.
         */
        private int money;
        private String note;
        private boolean isVip;
        /**
         * This list is null until set. Nothing sums its entries into money, so the two can
         * disagree.
         */
        private List<OrderMakeupfeeListBean> orderMakeupfeeList;

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public boolean isIsVip() {
            return isVip;
        }

        public void setIsVip(boolean isVip) {
            this.isVip = isVip;
        }

        public List<OrderMakeupfeeListBean> getOrderMakeupfeeList() {
            return orderMakeupfeeList;
        }

        public void setOrderMakeupfeeList(List<OrderMakeupfeeListBean> orderMakeupfeeList) {
            this.orderMakeupfeeList = orderMakeupfeeList;
        }

        /**
         * Nested two levels deep, this class is referred to from outside as
         * OneServiceDetialBean.OrderPayDetailVoBean.OrderMakeupfeeListBean. Because it is static,
         * it needs no enclosing instance.
         */
        public static class OrderMakeupfeeListBean implements Serializable {

            private long createTime;
            private int money;
            private String note;
            /**
             * type is a bare int with no constants defined in this class. Unset entries report 0.
             */
            private int type;

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }

    /**
     * This class holds the refund record behind the outer orderRefund field. It has its own id,
     * orderId, userId and createTime, which nothing checks against the outer bean's values.
     */
    public static class OrderRefund implements Serializable {
        private long id;
        private long orderId;
        private long createTime;
        /**
         * reason is an int code here, while the outer class keeps a String reason.
         */
        private int reason;
        /**
         * money and prop are doubles, so they are subject to floating-point rounding in
         * arithmetic, just like OrderPayInfoBean.money.
         */
        private double money;
        private double prop;
        private String description;
        private String communication;
        /**
         * filesId is a single long stored next to the files list. Nothing here ties the id to the
         * list contents.
         */
        private long filesId;
        /**
         * isIsActivite/setIsActivite expose a bean property named isActivite.
         */
        private boolean isActivite;
        private long logId;
        private long walletBatchId;
        private boolean deleted;
        private long userId;

        // Uses the outer FileVoBean, not the nested one below
        private List<OneServiceDetialBean.FileVoBean> files;

        public void setReason(int reason) {
            this.reason = reason;
        }

        public int getReason() {
            return reason;
        }

        /**
         * Inside OrderRefund, the simple name FileVoBean resolves to the nested
         * OrderRefund.FileVoBean. The qualified name is what keeps this list on the top-level
         * type, and removing the qualifier would switch the element type.
         */
        public List<OneServiceDetialBean.FileVoBean> getFiles() {
            return files;
        }

        public void setFiles(List<OneServiceDetialBean.FileVoBean> files) {
            this.files = files;
        }

        public long getLogId() {
            return logId;
        }

        public void setLogId(long logId) {
            this.logId = logId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getWalletBatchId() {
            return walletBatchId;
        }

        public void setWalletBatchId(long walletBatchId) {
            this.walletBatchId = walletBatchId;
        }

        public boolean isIsActivite() {
            return isActivite;
        }

        public void setIsActivite(boolean isActivite) {
            this.isActivite = isActivite;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getFilesId() {
            return filesId;
        }

        public void setFilesId(long filesId) {
            this.filesId = filesId;
        }

        public double getProp() {
            return prop;
        }

        public void setProp(double prop) {
            this.prop = prop;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCommunication() {
            return communication;
        }

        public void setCommunication(String communication) {
            this.communication = communication;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        /**
         * This class has the same fields and accessors as the top-level FileVoBean, but it is a
         * distinct type. A List<OrderRefund.FileVoBean> cannot be passed to setFiles on either
         * class, so converting between the two means copying each field.
         */
        public static class FileVoBean implements Serializable {

            private String fileSize;

            private long id;
            private boolean deleted;
            private String name;
            private String realPath;
            private long createTime;
            private String wholeUrl;
            /**
             * This is an Integer, as in the top-level FileVoBean, so it can be null when no length
             * was given.
             */
            private Integer audioLength;

            public String getFileSize() {
                return fileSize;
            }

            public void setFileSize(String fileSize) {
                this.fileSize = fileSize;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public boolean isDeleted() {
                return deleted;
            }

            public void setDeleted(boolean deleted) {
                this.deleted = deleted;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getRealPath() {
                return realPath;
            }

            public void setRealPath(String realPath) {
                this.realPath = realPath;
            }

            public String getWholeUrl() {
                return wholeUrl;
            }

            public void setWholeUrl(String wholeUrl) {
                this.wholeUrl = wholeUrl;
            }

            public Integer getAudioLength() {
                return audioLength;
            }

            public void setAudioLength(Integer audioLength) {
                this.audioLength = audioLength;
            }
        }
    }


}
