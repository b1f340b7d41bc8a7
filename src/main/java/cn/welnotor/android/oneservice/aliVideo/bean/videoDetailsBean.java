/*
 * Describes one video's details in DBean: title, author identity and company, and the current
 * user's collect state with the collect and comment counts.
 */
package cn.welnotor.android.oneservice.aliVideo.bean;

/**
 * 短视频详情
 */
public class videoDetailsBean {

    public static class DBean {
        private String title;
        //作者（律师）id
        private long authorid;
        private String name;
        private String headPortrait;
        //1:律师 2:法律执业者
        private int certificateTypeId;
        private String company;
        //当前用户是否已收藏
        private boolean collection;
        //收藏数
        private String collectcut;
        //评论数
        private String commencut;

        public String getTitle() {
            return title;
        }

        public long getAuthorid() {
            return authorid;
        }

        public String getName() {
            return name;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public int getCertificateTypeId() {
            return certificateTypeId;
        }

        public String getCompany() {
            return company;
        }

        public boolean isCollection() {
            return collection;
        }

        public String getCollectcut() {
            return collectcut;
        }

        public String getCommencut() {
            return commencut;
        }
    }
}
