/*
 * Carries one user's VIP record as a serializable bean. It holds which VIP it is, the activation
 * and expiry strings, several int prices and the way the VIP was obtained. It also holds the
 * activation and usage state, the SMS and contract counts, and a list of value entries. There is
 * no logic beyond accessors and toString. The state comes in overlapping forms, an int activation
 * state, a boolean isUse, an int use and a boolean vip, so callers must choose which accessor they
 * mean.
 */
package cn.welnotor.android.xmodel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @PackageName: cn.welnotor.android.xmodel.entity
 * @ClassName: VipInfoUserModel
 * @Description: 用户VIP信息model
 */

public class VipInfoUserModel implements Serializable {
    /**
     * The fixed serialization id keeps instances readable by Java serialization after compatible
     * field changes.
     */
    private static final long serialVersionUID = 4224990383506164122L;
    private int id;//用户VIP信息ID
    private int vipId;//VIP id
    private long userId;//用户id
    /**
     * Kept as a long, so a number with a leading zero or a plus sign cannot be stored as written;
     * 0 means the value was never set.
     */
    private long mobile;//用户手机号

    private String vipActiveTime;//用户VIP激活时间
    private String vipExpiryDate;//用户VIP到期时间

    /**
     * All prices here are plain ints; no unit or conversion is applied in this class.
     */
    private int vipCardPrice;//			原价
    private int renewPrice;//续费价格
    private int price;//得到的VIP购买的价格（以此为默认显示的主要的价格）

    private String getWay;        //得到VIP的方式
    /**
     * Read through isVipActiveState, which returns the int code despite its is- prefix.
     */
    private int vipActiveState;    //VIP是否激活  0：未激活   1：已激活并未到期   2：VIP到期   3：VIP停用
    /**
     * isUse and the int field use share accessor names: isUse() and setUse(boolean) work on this
     * field, while getUse() and setUse(int) work on use, so the argument type decides which field
     * a setter writes.
     */
    private boolean isUse;        //VIP是否被使用，用于多VIP
    private String vipName;        //VIP名称

    private int lg180Price;        //180天价格
    /**
     * Kept separately from vipActiveState; nothing in this class keeps the two consistent.
     */
    private boolean vip;        //是否是VIP
    /**
     * The element type is nested in VipInfoModel. The list is null until set, and the getter
     * returns the stored list itself.
     */
    private List<VipInfoModel.ValList> valList;

    private int smsNum;            // 短信发送数量
    private int contractNum;    // 合同签约数量
    private int use;            // 是否使用0 未使用 1正在使用 2过期
    public int getSmsNum() {
        return smsNum;
    }

    public void setSmsNum(int smsNum) {
        this.smsNum = smsNum;
    }

    public int getContractNum() {
        return contractNum;
    }

    public void setContractNum(int contractNum) {
        this.contractNum = contractNum;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVipId() {
        return vipId;
    }

    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public String getVipActiveTime() {
        return vipActiveTime;
    }

    public void setVipActiveTime(String vipActiveTime) {
        this.vipActiveTime = vipActiveTime;
    }

    public String getVipExpiryDate() {
        return vipExpiryDate;
    }

    public void setVipExpiryDate(String vipExpiryDate) {
        this.vipExpiryDate = vipExpiryDate;
    }

    public int getVipCardPrice() {
        return vipCardPrice;
    }

    public void setVipCardPrice(int vipCardPrice) {
        this.vipCardPrice = vipCardPrice;
    }

    public int getRenewPrice() {
        return renewPrice;
    }

    public void setRenewPrice(int renewPrice) {
        this.renewPrice = renewPrice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getGetWay() {
        return getWay;
    }

    public void setGetWay(String getWay) {
        this.getWay = getWay;
    }

    public int isVipActiveState() {
        return vipActiveState;
    }

    public void setVipActiveState(int vipActiveState) {
        this.vipActiveState = vipActiveState;
    }

    public boolean isUse() {
        return isUse;
    }

    /**
     * The parameter is named use but writes the boolean isUse, not the int field use; setUse(int)
     * is the overload for that field.
     */
    public void setUse(boolean use) {
        isUse = use;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public int getLg180Price() {
        return lg180Price;
    }

    public void setLg180Price(int lg180Price) {
        this.lg180Price = lg180Price;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public List<VipInfoModel.ValList> getValList() {
        return valList;
    }

    public void setValList(List<VipInfoModel.ValList> valList) {
        this.valList = valList;
    }

    /**
     * Lists every instance field in declaration order, with string fields quoted and valList
     * printed through the list's own toString.
     */
    @Override
    public String toString() {
        return "VipInfoUserModel{" +
                "id=" + id +
                ", vipId=" + vipId +
                ", userId=" + userId +
                ", mobile=" + mobile +
                ", vipActiveTime='" + vipActiveTime + '\'' +
                ", vipExpiryDate='" + vipExpiryDate + '\'' +
                ", vipCardPrice=" + vipCardPrice +
                ", renewPrice=" + renewPrice +
                ", price=" + price +
                ", getWay='" + getWay + '\'' +
                ", vipActiveState=" + vipActiveState +
                ", isUse=" + isUse +
                ", vipName='" + vipName + '\'' +
                ", lg180Price=" + lg180Price +
                ", vip=" + vip +
                ", valList=" + valList +
                ", smsNum=" + smsNum +
                ", contractNum=" + contractNum +
                ", use=" + use +
                '}';
    }
}
