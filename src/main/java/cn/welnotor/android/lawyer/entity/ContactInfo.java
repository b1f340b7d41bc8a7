/*
 * Groups three free-text fields, address, phone and qq, behind getters and setters, with no
 * formatting or checking of any value.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 律师联系方式
 */
public class ContactInfo {
    private String address;
    /**
     * Held as a String, so leading zeros or separators are kept exactly as set.
     */
    private String phone;
    private String qq;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
}
