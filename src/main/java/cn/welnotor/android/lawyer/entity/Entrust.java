/*
 * Carries one entrust list entry as a flat set of String fields, each read and written by a
 * matching getter and setter with no conversion. Every value, including ids, times, state codes
 * and the price, stays text, so any numeric or date handling happens outside this class.
 */
package cn.welnotor.android.lawyer.entity;

import java.io.Serializable;

/**
 * 我的委托 进行中 已完成 实体类
 */
public class Entrust implements Serializable {

    /**
     * id and ordNo are stored separately; neither accessor derives or checks one against the
     * other.
     */
    private String id;// 委托id
    private String ordNo;// 委托id编号
    private String title;// 委托名称
    private String ordTime;// 发布时间
    /**
     * ordStateId and urgent are kept as raw text values; this class does not map them to labels.
     */
    private String ordStateId;// 委托状态id
    /**
     * Returned exactly as stored, unlike EntrustDetail.OrderInfo.getSurplusDate, which reformats
     * its value.
     */
    private String surplusDate;// 剩余时间
    /**
     * ordType, ctype and ordTypename describe the type as id, code and name; each has its own
     * setter, so keeping them consistent is left to whoever fills the object.
     */
    private String ordType;// 委托类型id
    private String ctype;// 委托类型code
    private String urgent;// 紧急状态
    private String lawcount;// 谁可接案
    /**
     * price is a String, so any arithmetic on it must first parse the text.
     */
    private String price;// 标准服务费
    private String ordTypename;//委托类型名字

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrdNo() {
        return ordNo;
    }

    public void setOrdNo(String ordNo) {
        this.ordNo = ordNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrdTime() {
        return ordTime;
    }

    public void setOrdTime(String ordTime) {
        this.ordTime = ordTime;
    }

    public String getOrdStateId() {
        return ordStateId;
    }

    public void setOrdStateId(String ordStateId) {
        this.ordStateId = ordStateId;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getOrdTypename() {
        return ordTypename;
    }

    public void setOrdTypename(String ordTypename) {
        this.ordTypename = ordTypename;
    }

    public String getUrgent() {
        return urgent;
    }

    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    public String getLawcount() {
        return lawcount;
    }

    public void setLawcount(String lawcount) {
        this.lawcount = lawcount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSurplusDate() {
        return surplusDate;
    }

    public void setSurplusDate(String surplusDate) {
        this.surplusDate = surplusDate;
    }

    public String getOrdType() {
        return ordType;
    }

    public void setOrdType(String ordType) {
        this.ordType = ordType;
    }
}
