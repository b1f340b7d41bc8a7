/*
 * Carries the detail of one lightning-call order: the client's id, name, phone and photo, the
 * order number, title and state, creation and payment times, a recorded audio clip's length and
 * uri, and the trading place. Three further fields use nested types from OneServiceDetialBean for
 * the order, its appraisal and its mediation, so they change shape with that class. A nested
 * serializable LawyerYellowPageVoBean wraps a LawyerDetail.LawyerInfoVo. All accessors store and
 * return values unchanged.
 */
package cn.welnotor.android.lawyer.entity.xin;

import java.io.Serializable;

import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.oneservice.entity.OneServiceDetialBean;

/**
 * 闪电呼叫订单详情; order、orderAppraise、orderMediate 与一站式订单详情(OneServiceDetialBean)同结构
 */
public class OrderDetailBean1 {
    private long userId;
    private String userName;
    private String userPhone;
    private String userPhoto;
    private String orderNo;
    private String orderTitle;
    /**
     * stateId is a bare int code with no constants here; 0 is also its unset value.
     */
    private int stateId;
    private long createTime;
    /**
     * createTime and payTime are longs with no unit fixed here; payTime stays 0 when never set.
     */
    private long payTime;
    /**
     * audioLength is an int, while the clip itself is referenced only by the audioUri string.
     */
    private int audioLength;
    private String audioUri;
    private String tradingPlace;
    /**
     * Each of these three may be null when not set; callers reading their nested fields should
     * check first.
     */
    private OneServiceDetialBean.OrderBean order;
    private OneServiceDetialBean.OrderAppraiseBean orderAppraise;
    private OneServiceDetialBean.OrderMediateBean orderMediate;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    public String getAudioUri() {
        return audioUri;
    }

    public void setAudioUri(String audioUri) {
        this.audioUri = audioUri;
    }

    public String getTradingPlace() {
        return tradingPlace;
    }

    public void setTradingPlace(String tradingPlace) {
        this.tradingPlace = tradingPlace;
    }

    public OneServiceDetialBean.OrderBean getOrder() {
        return order;
    }

    public void setOrder(OneServiceDetialBean.OrderBean order) {
        this.order = order;
    }

    public OneServiceDetialBean.OrderAppraiseBean getOrderAppraise() {
        return orderAppraise;
    }

    public void setOrderAppraise(OneServiceDetialBean.OrderAppraiseBean orderAppraise) {
        this.orderAppraise = orderAppraise;
    }

    public OneServiceDetialBean.OrderMediateBean getOrderMediate() {
        return orderMediate;
    }

    public void setOrderMediate(OneServiceDetialBean.OrderMediateBean orderMediate) {
        this.orderMediate = orderMediate;
    }

    /**
     * 律师黄页
     */
    public static class LawyerYellowPageVoBean implements Serializable {
        /**
         * The holder implements Serializable, so Java serialization of an instance with a non-null
         * lawyerInfoVo also requires LawyerInfoVo to be serializable, or writing throws
         * NotSerializableException.
         */
        private LawyerDetail.LawyerInfoVo lawyerInfoVo;

        public LawyerDetail.LawyerInfoVo getLawyerInfoVo() {
            return lawyerInfoVo;
        }

        public void setLawyerInfoVo(LawyerDetail.LawyerInfoVo lawyerInfoVo) {
            this.lawyerInfoVo = lawyerInfoVo;
        }
    }
}
