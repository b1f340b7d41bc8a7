/*
 * Holds one lawyer's profile as plain text properties. Each is a private String with a matching
 * getter and setter and no other logic. Nothing is validated, converted or defaulted, so every
 * field reads as null until its setter runs, and stored text comes back unchanged. Flag-like
 * values such as isCert, online, orgFlag and isFavorite are Strings rather than booleans, so
 * callers compare text themselves. The class does not implement Serializable, unlike LawyerBean in
 * the same package.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * @see 律师实体类
 */
public class Lawyer {

    /**
     * Declared fields carry no initial values, unlike LawyerPractice, whose fields start as empty
     * strings.
     */
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String email;
    private String role;
    /**
     * Kept as a String here, whereas LawyerBean holds its lawyerId as a long, so moving an id
     * between the two needs an explicit conversion.
     */
    private String lawyerId;
    private String profileImage;
    private String welnotorMailId;
    /**
     * The four service fields that follow are stored as raw text; no parsing, range check or
     * computation happens in this class.
     */
    private String serviceEfficiency;
    private String serviceQuality;
    private String serviceAttitude;
    private String serviceOveralAsses;
    private String occupation;
    /**
     * Stored whole, with no splitting; LawyerPractice is where the shown code splits a similarly
     * named field into id and text parts.
     */
    private String lawyerServiceTypeId;
    private String patternShip;
    private String socialOccupation;
    private String isCert;
    private String online;
    private String verifyIdentity;
    private String favoritesId;
    private String orgFlag;
    /**
     * Accepts any text, including null; there is no boolean form, so a caller testing favourite
     * status must match the exact string that was stored.
     */
    private String isFavorite;

    /**
     * Each accessor pair reads or writes its field directly, with no copying or trimming, so a
     * later set replaces the earlier value outright.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(String lawyerId) {
        this.lawyerId = lawyerId;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getWelnotorMailId() {
        return welnotorMailId;
    }

    public void setWelnotorMailId(String welnotorMailId) {
        this.welnotorMailId = welnotorMailId;
    }

    public String getServiceEfficiency() {
        return serviceEfficiency;
    }

    public void setServiceEfficiency(String serviceEfficiency) {
        this.serviceEfficiency = serviceEfficiency;
    }

    public String getServiceQuality() {
        return serviceQuality;
    }

    public void setServiceQuality(String serviceQuality) {
        this.serviceQuality = serviceQuality;
    }

    public String getServiceAttitude() {
        return serviceAttitude;
    }

    public void setServiceAttitude(String serviceAttitude) {
        this.serviceAttitude = serviceAttitude;
    }

    public String getServiceOveralAsses() {
        return serviceOveralAsses;
    }

    public void setServiceOveralAsses(String serviceOveralAsses) {
        this.serviceOveralAsses = serviceOveralAsses;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getLawyerServiceTypeId() {
        return lawyerServiceTypeId;
    }

    public void setLawyerServiceTypeId(String lawyerServiceTypeId) {
        this.lawyerServiceTypeId = lawyerServiceTypeId;
    }

    public String getPatternShip() {
        return patternShip;
    }

    public void setPatternShip(String patternShip) {
        this.patternShip = patternShip;
    }

    public String getSocialOccupation() {
        return socialOccupation;
    }

    public void setSocialOccupation(String socialOccupation) {
        this.socialOccupation = socialOccupation;
    }

    public String getIsCert() {
        return isCert;
    }

    public void setIsCert(String isCert) {
        this.isCert = isCert;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getVerifyIdentity() {
        return verifyIdentity;
    }

    public void setVerifyIdentity(String verifyIdentity) {
        this.verifyIdentity = verifyIdentity;
    }

    public String getFavoritesId() {
        return favoritesId;
    }

    public void setFavoritesId(String favoritesId) {
        this.favoritesId = favoritesId;
    }

    public String getOrgFlag() {
        return orgFlag;
    }

    public void setOrgFlag(String orgFlag) {
        this.orgFlag = orgFlag;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }
}
