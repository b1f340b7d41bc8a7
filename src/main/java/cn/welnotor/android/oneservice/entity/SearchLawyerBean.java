/*
 * Wraps a lawyer search result as a list of DBean rows kept in the field d. Each row is a flat
 * record of one lawyer's identity, location, ratings, expertise and flags, exposed only through
 * getters and setters with no logic between them. The list stays null until setD is called, so
 * readers must check it before iterating.
 */
package cn.welnotor.android.oneservice.entity;

import java.util.List;

/**
 * 按条件查找律师
 */
public class SearchLawyerBean {
    /**
     * getD returns this same list reference, so any change a caller makes through it also shows up
     * in this bean.
     */
    private List<DBean> d;

    public List<DBean> getD() {
        return d;
    }

    public void setD(List<DBean> d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * A primitive long defaults to 0 when never set, so 0 cannot tell an unset row from a real
         * one.
         */
        private long lawyerId;
        private String headPortrait;
        private String lawyerName;
        /**
         * Online state is held as free text rather than a boolean, and this class does not limit
         * which values it takes.
         */
        private String online;
        private String authIdentity;
        private String province;
        private String city;
        private String district;
        /**
         * criticism is a double while praise is an int; both default to zero when unset, and
         * neither setter checks a range.
         */
        private double criticism;
        private int praise;
        private String professionalLife;
        /**
         * Its accessors are named isIsFavorite and setIsFavorite, so a JavaBeans-style mapper
         * derives the property name "isFavorite" from them, which matches this field; keep both
         * names in step if either is changed.
         */
        private boolean isFavorite;
        private String lawExpertise;
        /**
         * Defaults to false when the value is never set.
         */
        private boolean safeguard;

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

        public String getOnline() {
            return online;
        }

        public void setOnline(String online) {
            this.online = online;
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

        public String getProfessionalLife() {
            return professionalLife;
        }

        public void setProfessionalLife(String professionalLife) {
            this.professionalLife = professionalLife;
        }

        public boolean isIsFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        public String getLawExpertise() {
            return lawExpertise;
        }

        public void setLawExpertise(String lawExpertise) {
            this.lawExpertise = lawExpertise;
        }

        public boolean isSafeguard() {
            return safeguard;
        }

        public void setSafeguard(boolean safeguard) {
            this.safeguard = safeguard;
        }
    }
}
