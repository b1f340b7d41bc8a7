/*
 * Holds a user's profile as received from the server and turns its coded fields into display text.
 * Gender, province, city and district are stored as "code|label" strings. Their getters split on
 * the pipe and return the label, or the code for gender, and fall back to an empty string. The
 * birth-date parts are null-safe; the other getters return stored values unchanged, null included.
 */
package cn.welnotor.android.lawyer.entity;

import android.text.TextUtils;

/**
 * desc ：个人中心 - 基本信息
 */
public class BaseInfo {
    /**
     * nickname : 昵称
     * name : 姓名
     * profileImage : http://.jpg
     * gender : 1|男
     * birthYear : 2010
     * birthMonth : 2
     * birthDay : 1
     * province : 省份
     * city : 城市
     * district : 区县
     * personalDescription : 个人介绍
     * qq : qq
     * email : 邮箱
     * mobile : 手机
     * emailStatus : 0
     * mobileState : 0
     */
    private String nickname;
    private String name;
    private String profileImage;
    private String gender;
    private String birthYear;
    private String birthMonth;
    private String birthDay;
    private String province;
    private String city;
    private String district;
    private String personalDescription;
    private String qq;
    private String email;
    private String mobile;
    private String emailStatus;
    private String mobileState;
    private String qualified;
    private String role;
    private String orgFlag;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    /**
     * Splits on an escaped pipe because split takes a regex, where a bare | would match empty
     * alternatives. "1|男" gives ["1","男"] and returns 男. "1" alone, or "1|" (split drops trailing
     * empty parts), gives one element and returns "".
     */
    public String getGender() {
        //gender: 1|男  2|女
        return TextUtils.isEmpty(gender) || gender.split("\\|").length < 2 ? "" : gender.split("\\|")[1];
    }

    /**
     * Returns the part before the first pipe: "2|女" gives "2", a value with no pipe such as "2" is
     * returned whole, and null or "" gives "".
     */
    public String getGenderId() {
        //gender: 1|男  2|女
        return TextUtils.isEmpty(gender) ? "" : gender.split("\\|")[0];
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Null becomes an empty string; any other value, empty included, is returned as stored.
     */
    public String getBirthYear() {
        return birthYear == null ? "" : birthYear;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public String getBirthMonth() {
        return birthMonth == null ? "" : birthMonth;
    }

    public void setBirthMonth(String birthMonth) {
        this.birthMonth = birthMonth;
    }

    public String getBirthDay() {
        return birthDay == null ? "" : birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    /**
     * Only null is tested, not empty, yet an empty value still gives "" because "".split returns a
     * single empty element. A value such as "code|label" returns label.
     */
    public String getProvince() {
        return province == null || province.split("\\|").length < 2 ? "" : province.split("\\|")[1];
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city == null || city.split("\\|").length < 2 ? "" : city.split("\\|")[1];
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district == null || district.split("\\|").length < 2 ? "" : district.split("\\|")[1];
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPersonalDescription() {
        return personalDescription;
    }

    public void setPersonalDescription(String personalDescription) {
        this.personalDescription = personalDescription;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmailStatus() {
        return emailStatus;
    }

    public void setEmailStatus(String emailStatus) {
        this.emailStatus = emailStatus;
    }

    public String getMobileState() {
        return mobileState;
    }

    public void setMobileState(String mobileState) {
        this.mobileState = mobileState;
    }

    public String getQualified() {
        return qualified;
    }

    public void setQualified(String qualified) {
        this.qualified = qualified;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getOrgFlag() {
        return orgFlag;
    }

    public void setOrgFlag(String orgFlag) {
        this.orgFlag = orgFlag;
    }
}
