/*
 * Collects one lawyer's certification profile: identity and contact details, area, service
 * specialties, work and education text, review states and activity counters. The class is a flat
 * set of private fields with accessors that store and return values without checks; the nested
 * ServiceType holds one specialty as an id and a name, and a list of those fills serviceTypeIds.
 * Nothing here derives one field from another, so related values such as state and modifyState
 * stay consistent only if whoever fills the object sets them together.
 */
package cn.welnotor.android.lawyer.entity.xin;

import cn.welnotor.android.lawyer.entity.LawyerDetail;

import java.util.List;

/**
 * 律师(服务方)认证资料
 */
public class LawyerInfo {
    /**
     * Area data reuses LawyerDetail's nested AreaResponseVo type rather than a type of its own, so
     * changes to that class change this object's shape too.
     */
    private LawyerDetail.AreaResponseVo areaVo;
    private String name;
    /**
     * An int code; unset it reads as 0, which cannot be told apart from a real code of 0.
     */
    private int certificateTypeId;
    private String identifyPicture;
    /**
     * The list holds whole ServiceType objects, each with an id and a name, not bare ids; unset it
     * is null.
     */
    private List<ServiceType> serviceTypeIds;
    /**
     * state and modifyState are plain int codes with no constants or checks here; both default to
     * 0.
     */
    private int state;
    private int modifyState;
    private String otherCertificate;
    private String workExperience;
    private String no;
    /**
     * profileImage and defaultAvatar are set independently; this class does not clear one when the
     * other changes.
     */
    private String profileImage;
    private String educationBackground;
    /**
     * Read through isOrg() and written only through setIsOrg() at the end of the class; the field
     * starts false.
     */
    private boolean isOrg;
    private String address;
    /**
     * The birthday is held as text, so any age or date arithmetic needs parsing first.
     */
    private String birthDay;
    private String description;
    private long directoryId;
    private String elegantPhotos;
    private String email;
    private String personalSignature;
    /**
     * A long value; no unit or epoch is fixed by this class.
     */
    private long userExtTime;
    private String startOccupation;
    /**
     * The boolean flags mobilePublic, safeguard, defaultAvatar and male all start false when not
     * set.
     */
    private boolean mobilePublic;
    private String company;
    private String enterprise;
    /**
     * Read through getSafeguard() rather than an is-prefixed getter like the other flags.
     */
    private boolean safeguard;
    private String socialOccupation;
    private boolean defaultAvatar;
    /**
     * active and the four counters are ints defaulting to 0; nothing here increments them, so they
     * change only through their setters.
     */
    private int active;
    private int articleCount;
    private int consultCount;
    private int dynamicCount;
    /**
     * lawyerId is a long, so ids beyond the int range are kept intact.
     */
    private long lawyerId;
    /**
     * Whether the number may be shown is the separate flag mobilePublic; this class does not hide
     * the number itself.
     */
    private String mobile;
    private int videoCount;
    private boolean male;
    private String pinyin;

    public LawyerDetail.AreaResponseVo getAreaVo() {
        return areaVo;
    }

    public void setAreaVo(LawyerDetail.AreaResponseVo areaVo) {
        this.areaVo = areaVo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCertificateTypeId() {
        return certificateTypeId;
    }

    public void setCertificateTypeId(int certificateTypeId) {
        this.certificateTypeId = certificateTypeId;
    }

    public String getIdentifyPicture() {
        return identifyPicture;
    }

    public void setIdentifyPicture(String identifyPicture) {
        this.identifyPicture = identifyPicture;
    }

    public List<ServiceType> getServiceTypeIds() {
        return serviceTypeIds;
    }

    public void setServiceTypeIds(List<ServiceType> serviceTypeIds) {
        this.serviceTypeIds = serviceTypeIds;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getModifyState() {
        return modifyState;
    }

    public void setModifyState(int modifyState) {
        this.modifyState = modifyState;
    }

    public String getOtherCertificate() {
        return otherCertificate;
    }

    public void setOtherCertificate(String otherCertificate) {
        this.otherCertificate = otherCertificate;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getEducationBackground() {
        return educationBackground;
    }

    public void setEducationBackground(String educationBackground) {
        this.educationBackground = educationBackground;
    }

    public boolean isOrg() {
        return isOrg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getDirectoryId() {
        return directoryId;
    }

    public void setDirectoryId(long directoryId) {
        this.directoryId = directoryId;
    }

    public String getElegantPhotos() {
        return elegantPhotos;
    }

    public void setElegantPhotos(String elegantPhotos) {
        this.elegantPhotos = elegantPhotos;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public long getUserExtTime() {
        return userExtTime;
    }

    public void setUserExtTime(long userExtTime) {
        this.userExtTime = userExtTime;
    }

    public String getStartOccupation() {
        return startOccupation;
    }

    public void setStartOccupation(String startOccupation) {
        this.startOccupation = startOccupation;
    }

    public boolean isMobilePublic() {
        return mobilePublic;
    }

    public void setMobilePublic(boolean mobilePublic) {
        this.mobilePublic = mobilePublic;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public boolean getSafeguard() {
        return safeguard;
    }

    public void setSafeguard(boolean safeguard) {
        this.safeguard = safeguard;
    }

    public String getSocialOccupation() {
        return socialOccupation;
    }

    public void setSocialOccupation(String socialOccupation) {
        this.socialOccupation = socialOccupation;
    }

    public boolean isDefaultAvatar() {
        return defaultAvatar;
    }

    public void setDefaultAvatar(boolean defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public long getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(long lawyerId) {
        this.lawyerId = lawyerId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    /**
     * 业务专长
     */
    public static class ServiceType {
        /**
         * Plain id and name pair; id is an int defaulting to 0, and name is null when unset.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * The only setter for the isOrg field; its name keeps the is prefix of the field.
     */
    public void setIsOrg(boolean isOrg) {
        this.isOrg = isOrg;
    }
}
