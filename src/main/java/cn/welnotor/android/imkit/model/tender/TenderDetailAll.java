/*
 * Read-only tree for a tender order's detail: order header fields, the requirement block in
 * orderBidding, two lists of TenderLawyerReply and two LawyerYellowPageVo profiles. Every field
 * has only a getter, so values come from outside the class. The nested classes LawyerYellowPageVo,
 * LawyerInfoVo and ServiceType describe one lawyer profile together with its service type names.
 */
package cn.welnotor.android.imkit.model.tender;

import java.util.List;

/**
 * 招标订单详情：招标要求、各律师报价、中标/自选律师；stateId 56、57 为招标中
 */
public class TenderDetailAll {
    private long id;
    private String orderNo;
    private String orderType;
    private int stateId;
    private String orderState;
    private String orderProgress;
    private long userId;
    private String userName;
    private String userPhoto;
    private boolean isvip;
    private String lawyerName;
    private String tradingPlace;
    private long createTime;
    private long bidPrice;
    private int lawyerCount;
    private boolean curLawyerOffer;
    /**
     * Requirement block; TenderDetailOrderBidding holds the budget range, the voice note and the
     * attachments.
     */
    private TenderDetailOrderBidding orderBidding;
    /**
     * Both lists use TenderLawyerReply, which can nest further replies through its own list field.
     */
    private List<TenderLawyerReply> lawyersQuotation;
    private List<TenderLawyerReply> userPursue;
    /**
     * Both profiles share one type, whose only content is a nested LawyerInfoVo.
     */
    private LawyerYellowPageVo lawyerYellowPageVo;
    private LawyerYellowPageVo optionalLawyerYellowPageVo;

    public long getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getStateId() {
        return stateId;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOrderProgress() {
        return orderProgress;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    /**
     * Named after the field isvip with the usual "is" prefix for boolean getters.
     */
    public boolean isIsvip() {
        return isvip;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public String getTradingPlace() {
        return tradingPlace;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getBidPrice() {
        return bidPrice;
    }

    public int getLawyerCount() {
        return lawyerCount;
    }

    public boolean isCurLawyerOffer() {
        return curLawyerOffer;
    }

    public TenderDetailOrderBidding getOrderBidding() {
        return orderBidding;
    }

    public List<TenderLawyerReply> getLawyersQuotation() {
        return lawyersQuotation;
    }

    public List<TenderLawyerReply> getUserPursue() {
        return userPursue;
    }

    public LawyerYellowPageVo getLawyerYellowPageVo() {
        return lawyerYellowPageVo;
    }

    public LawyerYellowPageVo getOptionalLawyerYellowPageVo() {
        return optionalLawyerYellowPageVo;
    }

    /**
     * Wrapper around one LawyerInfoVo; getLawyerInfoVo returns null when that field was never set.
     */
    public static class LawyerYellowPageVo {
        private LawyerInfoVo lawyerInfoVo;

        public LawyerInfoVo getLawyerInfoVo() {
            return lawyerInfoVo;
        }

            /**
             * Lawyer id, name and avatar, a boolean lawyer flag that is false when unset, and a
             * list of service types.
             */
            public static class LawyerInfoVo {
                private long lawyerId;
                private String name;
                private String headPortraitTr;
                private boolean lawyer;
                /**
                 * Each ServiceType carries only a name.
                 */
                private List<ServiceType> userServiceType;

                public long getLawyerId() {
                    return lawyerId;
                }

                public String getName() {
                    return name;
                }

                public String getHeadPortraitTr() {
                    return headPortraitTr;
                }

                public boolean isLawyer() {
                    return lawyer;
                }

                public List<ServiceType> getUserServiceType() {
                    return userServiceType;
                }

                public static class ServiceType {
                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
    }
}
