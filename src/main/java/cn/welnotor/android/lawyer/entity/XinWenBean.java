/*
 * The outer class holds no state; the data sits in the static nested DBean, which stores one saved
 * news item's id, user id, type id, headline, image, preview, date string and a URL.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 收藏的新闻
 */
public class XinWenBean {

    /**
     * Static, so new XinWenBean.DBean() works without any XinWenBean instance.
     */
    public static class DBean {
        private long id;
        private long userId;
        private int typeId;
        private String headline;
        private String image;
        private String preview;
        /**
         * The date is kept as text; parsing and format are up to the caller.
         */
        private String date;
        /**
         * The accessors are named getMUrl and setMUrl; under JavaBeans naming that property is
         * MUrl, not mUrl.
         */
        private String mUrl;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getHeadline() {
            return headline;
        }

        public void setHeadline(String headline) {
            this.headline = headline;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMUrl() {
            return mUrl;
        }

        public void setMUrl(String mUrl) {
            this.mUrl = mUrl;
        }
    }
}
