/*
 * Holds one order-activity entry as plain get/set fields: the outer class keeps no state of its
 * own and only nests DBean, whose lawyer name, portrait path, content text and creation time are
 * read and written through paired accessors.
 */
package cn.welnotor.android.oneservice.entity;

/**
 * 订单动态(律师接单)
 */
public class OrderztBean {

    public static class DBean {
        private String lawyerName;
        private String lawyerHeadportrait;
        private String content;
        /**
         * Kept as the raw long it was set with; nothing in this class applies a unit, time zone or
         * format to it.
         */
        private long createTime;

        public String getLawyerName() {
            return lawyerName;
        }

        public void setLawyerName(String lawyerName) {
            this.lawyerName = lawyerName;
        }

        public String getLawyerHeadportrait() {
            return lawyerHeadportrait;
        }

        public void setLawyerHeadportrait(String lawyerHeadportrait) {
            this.lawyerHeadportrait = lawyerHeadportrait;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
