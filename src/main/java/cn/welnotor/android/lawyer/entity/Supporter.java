/*
 * Mutable record of one payer: a profile image reference, a name, an amount as text, a pay count
 * and a payment Date.
 */
package cn.welnotor.android.lawyer.entity;

import java.util.Date;

/**
 * 支持者
 */
public class Supporter {
    private String profileImage;
    private String userName;
    /**
     * The amount stays a String; callers parse it before any sum.
     */
    private String money;
    /**
     * The count defaults to 0 when never set.
     */
    private int payCnt;
    /**
     * The getter returns the same Date object, so mutating it alters this record.
     */
    private Date paymentTime;

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getPayCnt() {
        return payCnt;
    }

    public void setPayCnt(int payCnt) {
        this.payCnt = payCnt;
    }

    public Date getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(Date paymentTime) {
        this.paymentTime = paymentTime;
    }
}
