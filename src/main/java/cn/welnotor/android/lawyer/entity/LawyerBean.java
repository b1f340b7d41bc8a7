/*
 * Carries one lawyer's summary data as a serializable bean with typed fields: a long id, a double
 * rating, int counts, booleans for yes/no states and Strings for the rest. Its only behaviour
 * beyond getters and setters is toString, which prints every field. Primitive fields start as 0 or
 * false and String fields as null until set. LawyerBeanHome holds lists of these beans, so it
 * relies on this class being Serializable.
 */
package cn.welnotor.android.lawyer.entity;

import java.io.Serializable;

public class LawyerBean implements Serializable {
    /**
     * Fixed explicitly so the stream version does not change when members are added or reordered;
     * changing this number makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6556184697298674198L;
    private long lawyerId;
    private String headPortrait;
    private String lawyerName; // 律师姓名
    private String authIdentity; // 是否实名认证
    private String province;
    private String city;
    private String district;
    /**
     * A double, so it holds fractional values; nothing here limits it to any range.
     */
    private double criticism; // 好评率
    private int praise; // 赞数
    private boolean safeguard; // 是否签订维权律师
    private String professionalLife; // 从业时间
    private boolean isFavorite; // 是否收藏
    private String lawExpertise; // 擅长的法律事务
    private boolean isLawyer; // 是否律师
    private boolean isQualified; // 是否具备资格
    private boolean isFriend; // 是否好友
    /**
     * Primitive int, so an unset id reads as 0 and cannot be told apart from an explicit 0.
     */
    private int increaseId; // 添加好友时的id
    private boolean mobilePublic;//看名片是否公开电话
    private String mobile;
    private String online;//当前在线状态
    private int viewsNumbers;//律师名片浏览次数

    @Override
    public String toString() {
        // Builds the text by concatenation. String fields are wrapped in single quotes and numbers
        // and booleans are not. A null String prints as null inside the quotes, e.g.
        // lawyerName='null'.
        return "LawyerBean{" +
                "lawyerId=" + lawyerId +
                ", headPortrait='" + headPortrait + '\'' +
                ", lawyerName='" + lawyerName + '\'' +
                ", authIdentity='" + authIdentity + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", criticism=" + criticism +
                ", praise=" + praise +
                ", safeguard=" + safeguard +
                ", professionalLife='" + professionalLife + '\'' +
                ", isFavorite=" + isFavorite +
                ", lawExpertise='" + lawExpertise + '\'' +
                ", isLawyer=" + isLawyer +
                ", isQualified=" + isQualified +
                ", isFriend=" + isFriend +
                ", increaseId=" + increaseId +
                ", mobilePublic=" + mobilePublic +
                ", mobile='" + mobile + '\'' +
                ", online='" + online + '\'' +
                ", viewsNumbers=" + viewsNumbers +
                '}';
    }

    /**
     * Returns the primitive long, so a bean never populated reports 0 rather than null.
     */
    public long getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(long lawyerId) {
        this.lawyerId = lawyerId;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public void setLawyerName(String lawyerName) {
        this.lawyerName = lawyerName;
    }

    public String getAuthIdentity() {
        return authIdentity;
    }

    public void setAuthIdentity(String authIdentity) {
        this.authIdentity = authIdentity;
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

    public double getCriticism() {
        return criticism;
    }

    public void setCriticism(double criticism) {
        this.criticism = criticism;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public boolean isSafeguard() {
        return safeguard;
    }

    public void setSafeguard(boolean safeguard) {
        this.safeguard = safeguard;
    }

    public String getProfessionalLife() {
        return professionalLife;
    }

    public void setProfessionalLife(String professionalLife) {
        this.professionalLife = professionalLife;
    }

    /**
     * The accessors for isFavorite are named isFavorite and setFavorite, so JavaBeans
     * introspection reports the property as favorite while the field is isFavorite; the same
     * pattern holds for isLawyer, isQualified and isFriend.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Assigns without this. because the parameter favorite does not share the field's name.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getLawExpertise() {
        return lawExpertise;
    }

    public void setLawExpertise(String lawExpertise) {
        this.lawExpertise = lawExpertise;
    }

    public boolean isLawyer() {
        return isLawyer;
    }

    public void setLawyer(boolean lawyer) {
        isLawyer = lawyer;
    }

    public boolean isQualified() {
        return isQualified;
    }

    public void setQualified(boolean qualified) {
        isQualified = qualified;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public int getIncreaseId() {
        return increaseId;
    }

    public void setIncreaseId(int increaseId) {
        this.increaseId = increaseId;
    }

    /**
     * Only stores the flag; the mobile field is kept regardless of it, so any hiding of the number
     * based on this value must happen in the caller.
     */
    public boolean isMobilePublic() {
        return mobilePublic;
    }

    public void setMobilePublic(boolean mobilePublic) {
        this.mobilePublic = mobilePublic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
}
