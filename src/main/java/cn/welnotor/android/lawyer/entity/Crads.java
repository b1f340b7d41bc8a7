/*
 * Plain holder for five card fields that are set and read through accessors, with no validation or
 * derived values.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 卡密类
 *
 */
public class Crads {

    private String alias;
    /**
     * cardValue and userInput are boxed Long and Integer, so they stay null when unset, and
     * unboxing them into long or int then throws NullPointerException; cardEndTime is a primitive
     * long that defaults to 0.
     */
    private Long cardValue;
    private Integer userInput;
    private String cardNo;
    private long cardEndTime;

    public long getCardEndTime() {
        return cardEndTime;
    }

    public void setCardEndTime(long cardEndTime) {
        this.cardEndTime = cardEndTime;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public Long getCardValue() {
        return cardValue;
    }

    public void setCardValue(Long cardValue) {
        this.cardValue = cardValue;
    }

    public Integer getUserInput() {
        return userInput;
    }

    public void setUserInput(Integer userInput) {
        this.userInput = userInput;
    }

}
