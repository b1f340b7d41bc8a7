/*
 * Holds a lawyer's practice details as Strings and derives id and display text from fields that
 * pack both into one value separated by a vertical bar. Each _id and _txt getter re-splits its
 * source field on every call when that field is non-empty, stores the result in its own cached
 * field and returns it. When the source is empty or null, the getter returns whatever was last
 * cached or set, which starts as null. The service-type field additionally holds several such
 * pairs separated by commas.
 */
package cn.welnotor.android.lawyer.entity;

import android.text.TextUtils;

/**
 * @see 律师执业信息类
 */
public class LawyerPractice {
    /**
     * The source fields start as empty strings, so the derived getters return null until a source
     * setter supplies a non-empty value or a derived setter is called.
     */
    private String verifyIdentity = ""; // 执业身份
    private String certificateType = "";// 执业证件类型
    private String identifyPicture = "";// 执业证件照片
    private String certificateId = ""; // 执业证照
    private String company = "";// 执业地点
    private String startOccupation = ""; // 从业时间
    private String qualified = "";// 执业资格
    private String partnerShip = ""; // 合伙人身份
    private String lawyerServiceTypeId = ""; // 代理领域
    private String workExperience = "";// 工作经历
    private String educationBackground = ""; // 教育背景
    private String socialOccupation = ""; // 社会兼职
    private String otherCertificate = ""; // 其他证照
    private String orgFlag = ""; // 律所标识


    /**
     * These derived fields act as caches: their setters can preset a value, but the matching
     * getter overwrites it whenever the source field is non-empty.
     */
    private String verifyIdentity_id;
    private String verifyIdentity_txt;
    private String certificateType_id;
    private String certificateType_txt;
    private String startOccupation_id;
    private String startOccupation_txt;
    private String lawyerServiceTypeId_id;
    private String lawyerServiceTypeId_txt;

    public String getVerifyIdentity() {
        return verifyIdentity;
    }

    public void setVerifyIdentity(String verifyIdentity) {
        this.verifyIdentity = verifyIdentity;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getIdentifyPicture() {
        return identifyPicture;
    }

    public void setIdentifyPicture(String identifyPicture) {
        this.identifyPicture = identifyPicture;
    }

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getStartOccupation() {
        return startOccupation;
    }

    public void setStartOccupation(String startOccupation) {
        this.startOccupation = startOccupation;
    }

    public String getQualified() {
        return qualified;
    }

    public void setQualified(String qualified) {
        this.qualified = qualified;
    }

    public String getPartnerShip() {
        return partnerShip;
    }

    public void setPartnerShip(String partnerShip) {
        this.partnerShip = partnerShip;
    }

    public String getLawyerServiceTypeId() {
        return lawyerServiceTypeId;
    }

    public void setLawyerServiceTypeId(String lawyerServiceTypeId) {
        this.lawyerServiceTypeId = lawyerServiceTypeId;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getEducationBackground() {
        return educationBackground;
    }

    public void setEducationBackground(String educationBackground) {
        this.educationBackground = educationBackground;
    }

    public String getSocialOccupation() {
        return socialOccupation;
    }

    public void setSocialOccupation(String socialOccupation) {
        this.socialOccupation = socialOccupation;
    }

    public String getOtherCertificate() {
        return otherCertificate;
    }

    public void setOtherCertificate(String otherCertificate) {
        this.otherCertificate = otherCertificate;
    }

    public String getOrgFlag() {
        return orgFlag;
    }

    public void setOrgFlag(String orgFlag) {
        this.orgFlag = orgFlag;
    }

    public String getVerifyIdentity_id() {
        // The bar is escaped because split takes a regular expression, in which an unescaped | is
        // alternation and would split between every character. For "3|Partner" this yields "3".
        if (!TextUtils.isEmpty(getVerifyIdentity())) {
            verifyIdentity_id = getVerifyIdentity().split("\\|")[0];
        }
        return verifyIdentity_id;
    }

    public void setVerifyIdentity_id(String verifyIdentity_id) {
        this.verifyIdentity_id = verifyIdentity_id;
    }

    public String getVerifyIdentity_txt() {
        if (!TextUtils.isEmpty(getVerifyIdentity())) {
            // Index 1 needs a bar in the source; "3" or "3|" yields a one-element array because
            // split drops trailing empty strings, and the lookup throws
            // ArrayIndexOutOfBoundsException.
            verifyIdentity_txt = getVerifyIdentity().split("\\|")[1];
        }
        return verifyIdentity_txt;
    }

    public void setVerifyIdentity_txt(String verifyIdentity_txt) {
        this.verifyIdentity_txt = verifyIdentity_txt;
    }

    public String getCertificateType_id() {
        // Same id|text layout and cache behaviour as verifyIdentity, applied to certificateType.
        if (!TextUtils.isEmpty(getCertificateType())) {
            certificateType_id = getCertificateType().split("\\|")[0];
        }
        return certificateType_id;
    }

    public void setCertificateType_id(String certificateType_id) {
        this.certificateType_id = certificateType_id;
    }

    public String getCertificateType_txt() {
        if (!TextUtils.isEmpty(getCertificateType())) {
            certificateType_txt = getCertificateType().split("\\|")[1];
        }
        return certificateType_txt;
    }

    public void setCertificateType_txt(String certificateType_txt) {
        this.certificateType_txt = certificateType_txt;
    }

    public String getStartOccupation_id() {
        // startOccupation follows the same id|text layout, so its _txt getter likewise needs a bar
        // present.
        if (!TextUtils.isEmpty(getStartOccupation())) {
            startOccupation_id = getStartOccupation().split("\\|")[0];
        }
        return startOccupation_id;
    }

    public void setStartOccupation_id(String startOccupation_id) {
        this.startOccupation_id = startOccupation_id;
    }

    public String getStartOccupation_txt() {
        if (!TextUtils.isEmpty(getStartOccupation())) {
            startOccupation_txt = getStartOccupation().split("\\|")[1];
        }
        return startOccupation_txt;
    }

    public void setStartOccupation_txt(String startOccupation_txt) {
        this.startOccupation_txt = startOccupation_txt;
    }

    /**
     * 获取律师代理领域ids
     */
    public String getLawyerServiceTypeId_id() {
        // Each comma-separated entry is split on the bar and its id part kept. For
        // "1|Civil,2|Labour" the result is "1|2|": the bar is reused as the separator and left
        // trailing after the last id.
        if (!TextUtils.isEmpty(getLawyerServiceTypeId())) {
            String[] split = lawyerServiceTypeId.split(",");
            // Reset before the loop so repeated calls rebuild the list instead of appending to the
            // previous result.
            lawyerServiceTypeId_id = "";
            for (int i = 0; i < split.length; i++) {
                // An entry without a bar still yields its whole text as id[0], so this loop does
                // not fail on it.
                String[] id = split[i].split("\\|");
                lawyerServiceTypeId_id = lawyerServiceTypeId_id + id[0] + "|";
            }
        }
        return lawyerServiceTypeId_id;
    }

    public void setLawyerServiceTypeId_id(String lawyerServiceTypeId_id) {
        this.lawyerServiceTypeId_id = lawyerServiceTypeId_id;
    }

    /**
     * 获取律师代理领域名称
     */
    public String getLawyerServiceTypeId_txt() {
        if (!TextUtils.isEmpty(getLawyerServiceTypeId())) {
            String[] split = lawyerServiceTypeId.split(",");
            lawyerServiceTypeId_txt = "";
            for (int i = 0; i < split.length; i++) {
                // Unlike the id loop, this reads id[1], so every comma-separated entry must
                // contain a bar or the call throws ArrayIndexOutOfBoundsException.
                String[] id = split[i].split("\\|");
                // For "1|Civil,2|Labour" this builds "Civil,Labour,", with a trailing comma after
                // the last name.
                lawyerServiceTypeId_txt = lawyerServiceTypeId_txt + id[1] + ",";
            }
        }
        return lawyerServiceTypeId_txt;
    }

    public void setLawyerServiceTypeId_txt(String lawyerServiceTypeId_txt) {
        this.lawyerServiceTypeId_txt = lawyerServiceTypeId_txt;
    }
}
