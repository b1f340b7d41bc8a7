/*
 * Carries leaderboard data. DBean holds seven independent lists of RankLawyer, one per board. Each
 * RankLawyer carries every counter at once along with the lawyer's id, name, portrait and identity
 * text. The outer class has no fields of its own, and all members are plain getters and setters,
 * so each list keeps whatever order it was stored in.
 */
package cn.welnotor.android.oneservice.entity;

import java.util.List;

/**
 * 律师排行榜, 每个榜单为一个律师列表
 */
public class LawyerRankBean {

    public static class DBean {
        /**
         * counsult and consult are two separate fields with separate accessors. Setting one leaves
         * the other untouched, so code must use the exact name of the board it wants.
         */
        private List<RankLawyer> counsult;// 回复
        private List<RankLawyer> online;// 在线时间
        private List<RankLawyer> share;// 动态
        private List<RankLawyer> video;// 视频
        /**
         * Any of these lists stays null until its setter runs.
         */
        private List<RankLawyer> score;// 活跃指数
        private List<RankLawyer> consult;// 解答
        private List<RankLawyer> publish;// 发布

        public List<RankLawyer> getCounsult() {
            return counsult;
        }

        public void setCounsult(List<RankLawyer> counsult) {
            this.counsult = counsult;
        }

        public List<RankLawyer> getOnline() {
            return online;
        }

        public void setOnline(List<RankLawyer> online) {
            this.online = online;
        }

        public List<RankLawyer> getShare() {
            return share;
        }

        public void setShare(List<RankLawyer> share) {
            this.share = share;
        }

        public List<RankLawyer> getVideo() {
            return video;
        }

        public void setVideo(List<RankLawyer> video) {
            this.video = video;
        }

        public List<RankLawyer> getScore() {
            return score;
        }

        public void setScore(List<RankLawyer> score) {
            this.score = score;
        }

        public List<RankLawyer> getConsult() {
            return consult;
        }

        public void setConsult(List<RankLawyer> consult) {
            this.consult = consult;
        }

        public List<RankLawyer> getPublish() {
            return publish;
        }

        public void setPublish(List<RankLawyer> publish) {
            this.publish = publish;
        }
    }

    /**
     * The same record type serves every board, so a lawyer in the video list still carries
     * consultCount, onlineTime and the rest. Which counter matters depends on the list it was read
     * from.
     */
    public static class RankLawyer {
        private long lawyerId;
        private String lawyerName;
        private String headPortrait;
        private String authIdentity;
        private int consultCount;
        /**
         * For example, 5400000 here is 5400 seconds, which is 90 minutes or 1.5 hours. Being a
         * long, large totals fit without overflow.
         */
        private long onlineTime;// 毫秒
        private int dynamicCount;
        private int videoCount;
        private int publishCount;
        /**
         * score is an int like the other counts and reads 0 when unset.
         */
        private int score;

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

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getAuthIdentity() {
            return authIdentity;
        }

        public void setAuthIdentity(String authIdentity) {
            this.authIdentity = authIdentity;
        }

        public int getConsultCount() {
            return consultCount;
        }

        public void setConsultCount(int consultCount) {
            this.consultCount = consultCount;
        }

        /**
         * Returns the raw millisecond value; converting it to hours or minutes is left to the
         * caller.
         */
        public long getOnlineTime() {
            return onlineTime;
        }

        public void setOnlineTime(long onlineTime) {
            this.onlineTime = onlineTime;
        }

        public int getDynamicCount() {
            return dynamicCount;
        }

        public void setDynamicCount(int dynamicCount) {
            this.dynamicCount = dynamicCount;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

        public int getPublishCount() {
            return publishCount;
        }

        public void setPublishCount(int publishCount) {
            this.publishCount = publishCount;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
