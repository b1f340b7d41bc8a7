/*
 * Mutable record of one entry tied to a user id and a lawyer id, with a number, an amount, a time,
 * text, a description and a type; accessors do no checks or conversion.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 收益明细
 */
public class Report {
    private long userId;
    private String no;
    /**
     * The amount is kept as a String, so arithmetic needs a parse first, and a null or non-numeric
     * value fails there, not here.
     */
    private String money;
    /**
     * Time as a raw long; 0 when never set.
     */
    private long time;
    private String content;
    private String des;
    private long lawyerId;
    /**
     * Type is free text; this class defines no allowed values.
     */
    private String type;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public long getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(long lawyerId) {
        this.lawyerId = lawyerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
