/*
 * Plain holder for one history record, with a getter and setter for each field and no logic or
 * validation.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 律币明细
 */
public class CoinHistory {
    /**
     * userId and lawyerId are separate longs, and both read 0 until set.
     */
    private long userId;
    private String cardNo;
    private String no;
    private String type;
    /**
     * number is kept as a String, so no arithmetic, sign handling or parsing happens here.
     */
    private String number;
    /**
     * time is a raw long that is stored and returned without conversion.
     */
    private long time;
    private String content;
    private String des;
    private long lawyerId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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
}
