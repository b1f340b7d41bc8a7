/*
 * Holds a list of DBean records. Each has a time, a display side code, a portrait, content, a
 * lawyer flag and a lawyer id, all mutable through plain accessors.
 */
package cn.welnotor.android.oneservice.entity;

import java.util.List;

/**
 * 在线沟通(单聊记录)
 */
public class OnlineCommunicationBean {
    private List<DBean> d;

    public List<DBean> getD() {
        return d;
    }

    public void setD(List<DBean> d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * time is a long and reads 0 until set.
         */
        private long time;
        /**
         * position is a bare int; this class does not define which value means left or which means
         * right.
         */
        private int position;// 消息显示在左侧或右侧
        private String headPortrait;
        private String content;
        /**
         * lawyer and lawyerId are stored independently, so setting one never changes the other.
         */
        private boolean lawyer;
        private long lawyerId;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isLawyer() {
            return lawyer;
        }

        public void setLawyer(boolean lawyer) {
            this.lawyer = lawyer;
        }

        public long getLawyerId() {
            return lawyerId;
        }

        public void setLawyerId(long lawyerId) {
            this.lawyerId = lawyerId;
        }
    }
}
