/*
 * Holds a lawyer's detail view: the nested LawyerInfoVo profile, counters for views, favourites
 * and support, a rating, a favourite flag and a list of Consult entries. The profile nests an
 * AreaResponseVo for location and a list of UserServiceType names, so a screen reads the outer
 * object once and walks inward. Only the three nested classes implement Serializable, so the
 * profile and its parts can be written with Java serialization but the outer object cannot. Every
 * accessor stores or returns references directly, with no copying, defaulting or checks.
 */
package cn.welnotor.android.lawyer.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 律师黄页详情
 */
public class LawyerDetail {
    /**
     * Null until set, so reading any profile field goes through a null check first.
     */
    private LawyerInfoVo lawyerInfoVo;
    /**
     * A boxed Double, so a missing rating stays null instead of 0.0; unboxing it into a double
     * throws when it is null.
     */
    private Double criticism;// 评分
    /**
     * Primitive, so it reads false when never set.
     */
    private boolean favorite;
    /**
     * Boxed like criticism: null and 0 are distinct, and auto-unboxing a null throws
     * NullPointerException.
     */
    private Integer praise;
    private String pinyin;
    /**
     * Kept as a String rather than a boolean, so callers compare text values themselves.
     */
    private String online;
    /**
     * Primitive counters: viewsNumbers, favoritesNum and support all read 0 when never set.
     */
    private int viewsNumbers;
    private int favoritesNum;
    private int support;
    /**
     * Consult resolves to a type in this same package; the list reference is stored and returned
     * unchanged.
     */
    private List<Consult> onlineConsultList;

    public LawyerInfoVo getLawyerInfoVo() {
        return lawyerInfoVo;
    }

    public void setLawyerInfoVo(LawyerInfoVo lawyerInfoVo) {
        this.lawyerInfoVo = lawyerInfoVo;
    }

    public Double getCriticism() {
        return criticism;
    }

    public void setCriticism(Double criticism) {
        this.criticism = criticism;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public Integer getPraise() {
        return praise;
    }

    public void setPraise(Integer praise) {
        this.praise = praise;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public int getViewsNumbers() {
        return viewsNumbers;
    }

    public void setViewsNumbers(int viewsNumbers) {
        this.viewsNumbers = viewsNumbers;
    }

    public int getFavoritesNum() {
        return favoritesNum;
    }

    public void setFavoritesNum(int favoritesNum) {
        this.favoritesNum = favoritesNum;
    }

    public List<Consult> getOnlineConsultList() {
        return onlineConsultList;
    }

    public void setOnlineConsultList(List<Consult> onlineConsultList) {
        this.onlineConsultList = onlineConsultList;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    /**
     * Serializable, and its AreaResponseVo and UserServiceType parts are too, so the whole profile
     * can be written by Java serialization as long as the list held in userServiceType is
     * serializable.
     */
    public static class LawyerInfoVo implements Serializable {
        /**
         * A primitive long, so an unset id reads 0.
         */
        private long lawyerId;
        private String name;
        private String profileImage;
        /**
         * Boolean accessors in this class use the getX form (getIsOrg, getMale, getMobilePublic,
         * getSafeguard), unlike isFavorite on the outer class, so callers must use these exact
         * names.
         */
        private boolean isOrg;
        private boolean male;
        /**
         * birthDay and startOccupation are plain Strings; no date format is enforced here.
         */
        private String birthDay;
        /**
         * Boxed, so a missing certificate type stays null rather than 0.
         */
        private Integer certificateTypeId;
        private String company;
        private String no;
        /**
         * The mobilePublic flag sits beside this field, but getMobile returns the number
         * regardless of it; any hiding based on that flag is left to the caller.
         */
        private String mobile;
        private boolean mobilePublic;
        private String email;
        private String description;
        private String workExperience;
        private String socialOccupation;
        private String educationBackground;
        private String otherCertificate;
        private String startOccupation;
        private boolean safeguard;
        /**
         * Location as three strings for province, city and district; null until set.
         */
        private AreaResponseVo areaResponseVo;
        /**
         * Each entry carries only a name; the list is null until set.
         */
        private List<UserServiceType> userServiceType;

        public long getLawyerId() {
            return lawyerId;
        }

        public void setLawyerId(long lawyerId) {
            this.lawyerId = lawyerId;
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

        public boolean getIsOrg() {
            return isOrg;
        }

        public void setIsOrg(boolean isOrg) {
            this.isOrg = isOrg;
        }

        public boolean getMale() {
            return male;
        }

        public void setMale(boolean male) {
            this.male = male;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public Integer getCertificateTypeId() {
            return certificateTypeId;
        }

        public void setCertificateTypeId(Integer certificateTypeId) {
            this.certificateTypeId = certificateTypeId;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public boolean getMobilePublic() {
            return mobilePublic;
        }

        public void setMobilePublic(boolean mobilePublic) {
            this.mobilePublic = mobilePublic;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getWorkExperience() {
            return workExperience;
        }

        public void setWorkExperience(String workExperience) {
            this.workExperience = workExperience;
        }

        public String getSocialOccupation() {
            return socialOccupation;
        }

        public void setSocialOccupation(String socialOccupation) {
            this.socialOccupation = socialOccupation;
        }

        public String getEducationBackground() {
            return educationBackground;
        }

        public void setEducationBackground(String educationBackground) {
            this.educationBackground = educationBackground;
        }

        public String getOtherCertificate() {
            return otherCertificate;
        }

        public void setOtherCertificate(String otherCertificate) {
            this.otherCertificate = otherCertificate;
        }

        public String getStartOccupation() {
            return startOccupation;
        }

        public void setStartOccupation(String startOccupation) {
            this.startOccupation = startOccupation;
        }

        public boolean getSafeguard() {
            return safeguard;
        }

        public void setSafeguard(boolean safeguard) {
            this.safeguard = safeguard;
        }

        public AreaResponseVo getAreaResponseVo() {
            return areaResponseVo;
        }

        public void setAreaResponseVo(AreaResponseVo areaResponseVo) {
            this.areaResponseVo = areaResponseVo;
        }

        public List<UserServiceType> getUserServiceType() {
            return userServiceType;
        }

        public void setUserServiceType(List<UserServiceType> userServiceType) {
            this.userServiceType = userServiceType;
        }
    }

    /**
     * 地区, 各级为 "id|名称"
     */
    public static class AreaResponseVo implements Serializable {
        /**
         * Each level is one raw String; nothing here splits it, so a caller needing only the id or
         * only the name part splits it itself and must cope with a value lacking the separator.
         */
        private String province;
        private String city;
        private String district;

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
    }

    /**
     * A single-name entry for the profile's service list, Serializable so that list can be
     * serialized along with the profile.
     */
    public static class UserServiceType implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
