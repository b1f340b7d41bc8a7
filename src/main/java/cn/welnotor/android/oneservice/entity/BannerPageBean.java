/*
 * Holds banner data as a list of DBean entries. Each entry describes one lawyer by id, name,
 * identity text, phone, expertise and two image strings. Every field has a plain getter and
 * setter, so the list and its entries stay mutable after they are filled.
 */
package cn.welnotor.android.oneservice.entity;

import java.util.List;

/**
 * 首页律师横幅
 */
public class BannerPageBean {
    /**
     * Null until set; setD stores the given list reference itself, so later changes to that list
     * show through getD.
     */
    private List<DBean> d;

    public List<DBean> getD() {
        return d;
    }

    public void setD(List<DBean> d) {
        this.d = d;
    }

    /**
     * One banner slot; every string field starts null and lawyerId starts 0.
     */
    public static class DBean {
        private long lawyerId;
        private String lawyerName;
        private String authIdentity;
        private String mobile;
        private String lawExpertise;
        /**
         * Both image fields are plain strings, and nothing here checks that they form valid
         * addresses.
         */
        private String backgroundBanner;
        private String headPortraitTr;

        public long getLawyerId() {
            return lawyerId;
        }

        public void setLawyerId(long lawyerId) {
            this.lawyerId = lawyerId;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getLawExpertise() {
            return lawExpertise;
        }

        public void setLawExpertise(String lawExpertise) {
            this.lawExpertise = lawExpertise;
        }

        public String getBackgroundBanner() {
            return backgroundBanner;
        }

        public void setBackgroundBanner(String backgroundBanner) {
            this.backgroundBanner = backgroundBanner;
        }

        public String getHeadPortraitTr() {
            return headPortraitTr;
        }

        public void setHeadPortraitTr(String headPortraitTr) {
            this.headPortraitTr = headPortraitTr;
        }
    }
}
