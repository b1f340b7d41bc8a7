/*
 * Collects a lawyer registration form: credentials, email and mobile, nickname, role, organisation
 * flag and two verification values, all as Strings. It implements Serializable, so the whole form,
 * password included, can be written by Java serialization. No method compares password with
 * confirmPassword or checks any format; that is left to whoever fills in and sends the form.
 */
package cn.welnotor.android.lawyer.entity;

import java.io.Serializable;

/**
 * 律师注册信息
 */
public class LawyerRegister implements Serializable {
    /**
     * Stored apart from password with no link between them, so a mismatch passes through this
     * class unnoticed.
     */
    private String confirmPassword;
    private String email;
    private String mobile;
    private String nickname;
    private String orgFlag;
    private String password;
    private String role;
    /**
     * verify and verifyMobile are separate Strings, and nothing here ties either one to mobile.
     */
    private String verify;
    private String verifyMobile;

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrgFlag() {
        return orgFlag;
    }

    public String getPassword() {
        return password;
    }

    public String getRole() {
        return role;
    }

    public String getVerify() {
        return verify;
    }

    public String getVerifyMobile() {
        return verifyMobile;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrgFlag(String orgFlag) {
        this.orgFlag = orgFlag;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public void setVerifyMobile(String verifyMobile) {
        this.verifyMobile = verifyMobile;
    }
}
