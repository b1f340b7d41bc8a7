/*
 * Mutable summary of one lawyer profile: name and id, the organization, an identity string, a head
 * portrait reference, a professional-life value and the province, city and district. Each accessor
 * only stores or returns its field, with no formatting or checks.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 律师名片
 */
public class UserProbablyVo {
    private String lawyerName;
    private long lawyerId;
    private String organization;
    /**
     * authIdentity is free text; this class does not limit its values.
     */
    private String authIdentity;
    private String headPortrait;
    /**
     * professionalLife is a String, so any year count in it is text and needs parsing before
     * comparison or arithmetic.
     */
    private String professionalLife;
    /**
     * The location parts are stored separately; joining province, city and district for display is
     * left to the caller.
     */
    private String city;
    private String district;
    private String province;

    public String getLawyerName() {
        return lawyerName;
    }

    public void setLawyerName(String lawyerName) {
        this.lawyerName = lawyerName;
    }

    public long getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(long lawyerId) {
        this.lawyerId = lawyerId;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getAuthIdentity() {
        return authIdentity;
    }

    public void setAuthIdentity(String authIdentity) {
        this.authIdentity = authIdentity;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getProfessionalLife() {
        return professionalLife;
    }

    public void setProfessionalLife(String professionalLife) {
        this.professionalLife = professionalLife;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
