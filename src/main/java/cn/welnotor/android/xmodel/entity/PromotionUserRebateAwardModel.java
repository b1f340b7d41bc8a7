/*
 * Holds one promoter rebate or reward entry as a serializable record: the users involved, the
 * codes used, the times, a remark, a status and an amount. The only constructor takes six of these
 * values and fills both the invitation code and the QR code from one argument. Every other field
 * keeps its Java default, 0 or null, until a setter runs.
 */
package cn.welnotor.android.xmodel.entity;

import java.io.Serializable;

/**
 * @PackageName: cn.welnotor.android.xmodel.entity
 * @ClassName: PromotionUserRebateAwardModel
 * @Description: 推广员返利列表model
 */

public class PromotionUserRebateAwardModel implements Serializable {

    /**
     * The fixed serialization id keeps instances readable by Java serialization after compatible
     * field changes.
     */
    private static final long serialVersionUID = 8958791110582028172L;
    private int id;

    /**
     * 明细类型 1-推广员返利 2-非推广人员
     */
    private int rebateType;

    /**
     * Set only through the constructor or setSn; this class enforces no ordering or uniqueness.
     */
    private int sn;
    /**
     * nUserId, tUserId and nMobile keep a lowercase one-letter prefix, which carries into accessor
     * names such as getnUserId and settUserId.
     */
    private long nUserId;
    private long tUserId;
    private String nMobile;
    /**
     * 用户类型 1-个人会员 2-企业会员
     */
    private int type;
    /**
     * 二维码邀请码
     */
    private String qrCode;

    /**
     * 激活时间
     */
    private String activeTime;
    /**
     * 用户注册时间
     */
    private String newUserRegTime;
    /**
     * 邀请码
     */
    private String invitationCode;
    /**
     * 备注
     */
    private String remark;

    /**
     * 奖励状态 1-成功，待审核 2-审核失败
     */
    private String status;
    /**
     * 奖励金额
     */
    private double money;

    /**
     * createTime and updateTime are raw longs, unlike activeTime and newUserRegTime, which are
     * strings that this class never parses.
     */
    private long createTime;

    private long updateTime;

    /**
     * No no-argument constructor is declared, so every new call must pass these six values; id,
     * rebateType, type, activeTime and the user fields keep 0 or null.
     */
    public PromotionUserRebateAwardModel(int sn, String newUserRegTime, String invitationCode, String remark, String status, double money) {
        this.sn = sn;
        this.newUserRegTime = newUserRegTime;
        this.invitationCode = invitationCode;
        // qrCode gets the same value as invitationCode. A later setInvitationCode or setQrCode
        // call changes only one of them, so the two can differ afterwards.
        this.qrCode = invitationCode;
        this.remark = remark;
        // Status is a String, so the codes described above must be compared as text such as "1",
        // not as ints.
        this.status = status;
        this.money = money;
    }

    public int getRebateType() {
        return rebateType;
    }

    public void setRebateType(int rebateType) {
        this.rebateType = rebateType;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public String getNewUserRegTime() {
        return newUserRegTime;
    }

    public void setNewUserRegTime(String newUserRegTime) {
        this.newUserRegTime = newUserRegTime;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getnUserId() {
        return nUserId;
    }

    public void setnUserId(long nUserId) {
        this.nUserId = nUserId;
    }

    public long gettUserId() {
        return tUserId;
    }

    public void settUserId(long tUserId) {
        this.tUserId = tUserId;
    }

    public String getnMobile() {
        return nMobile;
    }

    public void setnMobile(String nMobile) {
        this.nMobile = nMobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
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

    /**
     * Lists all sixteen instance fields, with string fields in single quotes; null strings print
     * as null.
     */
    @Override
    public String toString() {
        return "PromotionUserRebateAwardModel{" +
                "id=" + id +
                ", rebateType=" + rebateType +
                ", sn=" + sn +
                ", nUserId=" + nUserId +
                ", tUserId=" + tUserId +
                ", nMobile='" + nMobile + '\'' +
                ", type=" + type +
                ", qrCode='" + qrCode + '\'' +
                ", activeTime='" + activeTime + '\'' +
                ", newUserRegTime='" + newUserRegTime + '\'' +
                ", invitationCode='" + invitationCode + '\'' +
                ", remark='" + remark + '\'' +
                ", status='" + status + '\'' +
                ", money=" + money +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
