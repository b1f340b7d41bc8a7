/*
 * Holds one promoter's material request as a serializable record. It carries the receiving
 * address, person, phone and post code, the request and refusal reasons, the sending fields, a
 * status code, a creation time and a list of codes. There are only plain getters and setters plus
 * a toString that lists every field. No value is checked here, so any rule about values belongs to
 * whoever fills the model.
 */
package cn.welnotor.android.xmodel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @PackageName: cn.welnotor.android.xmodel.entity
 * @ClassName: PromotersMaterialsModel
 * @Description: 推广员 最新物料列表model
 */

public class PromotersMaterialsModel implements Serializable {



    /**
     * The fixed serialization id keeps instances readable by Java serialization after compatible
     * field changes.
     */
    private static final long serialVersionUID = -7502483651876544344L;
    private int id;
    /**
     * Its accessors keep the field's lowercase t prefix, so they are named gettPromoterId and
     * settPromoterId.
     */
    private long tPromoterId;
    private String receivingAddress;

    private String receivingPerson;
    private String phoneNo;
    private String postCode;
    private String requestReason;
    private String refuseReason;

    /**
     * An integer code whose values are not defined in this class; it is 0 when never set.
     */
    private int sendWay;

    private String sendDes;
    private String fmsCompany;
    private String fmsOddNo;

    /**
     * A status stored as an int; this class neither checks nor names its values.
     */
    private int status;

    /**
     * Stored as a raw long; no unit or conversion is applied here.
     */
    private long createTime;

    /**
     * Null until set. The getter returns the stored list itself, so changes a caller makes to it
     * show up in this model.
     */
    private List<String> conductInviteCode;

    public List<String> getConductInviteCode() {
        return conductInviteCode;
    }

    public void setConductInviteCode(List<String> conductInviteCode) {
        this.conductInviteCode = conductInviteCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long gettPromoterId() {
        return tPromoterId;
    }

    public void settPromoterId(long tPromoterId) {
        this.tPromoterId = tPromoterId;
    }

    public String getReceivingAddress() {
        return receivingAddress;
    }

    public void setReceivingAddress(String receivingAddress) {
        this.receivingAddress = receivingAddress;
    }

    public String getReceivingPerson() {
        return receivingPerson;
    }

    public void setReceivingPerson(String receivingPerson) {
        this.receivingPerson = receivingPerson;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getRequestReason() {
        return requestReason;
    }

    public void setRequestReason(String requestReason) {
        this.requestReason = requestReason;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public int getSendWay() {
        return sendWay;
    }

    public void setSendWay(int sendWay) {
        this.sendWay = sendWay;
    }

    public String getSendDes() {
        return sendDes;
    }

    public void setSendDes(String sendDes) {
        this.sendDes = sendDes;
    }

    public String getFmsCompany() {
        return fmsCompany;
    }

    public void setFmsCompany(String fmsCompany) {
        this.fmsCompany = fmsCompany;
    }

    public String getFmsOddNo() {
        return fmsOddNo;
    }

    public void setFmsOddNo(String fmsOddNo) {
        this.fmsOddNo = fmsOddNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Prints every instance field, with string fields in single quotes and the code list through
     * its own toString; null strings print as null.
     */
    @Override
    public String toString() {
        return "PromotersMaterialsModel{" +
                "id=" + id +
                ", tPromoterId=" + tPromoterId +
                ", receivingAddress='" + receivingAddress + '\'' +
                ", receivingPerson='" + receivingPerson + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", postCode='" + postCode + '\'' +
                ", requestReason='" + requestReason + '\'' +
                ", refuseReason='" + refuseReason + '\'' +
                ", sendWay=" + sendWay +
                ", sendDes='" + sendDes + '\'' +
                ", fmsCompany='" + fmsCompany + '\'' +
                ", fmsOddNo='" + fmsOddNo + '\'' +
                ", status=" + status +
                ", createTime=" + createTime +
                ", conductInviteCode=" + conductInviteCode +
                '}';
    }
}
