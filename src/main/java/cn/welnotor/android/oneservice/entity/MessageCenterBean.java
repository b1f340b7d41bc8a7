/*
 * Holds a list of DBean conversation entries. Each entry has a name, sender id, identity text,
 * portrait, content text, timestamp, read flag and removeId string. All fields are mutable through
 * plain setters.
 */
package cn.welnotor.android.oneservice.entity;

import java.util.List;

/**
 * 消息中心(单聊会话列表)
 */
public class MessageCenterBean {
    private List<DBean> d;

    public List<DBean> getD() {
        return d;
    }

    public void setD(List<DBean> d) {
        this.d = d;
    }

    public static class DBean {
        private String name;
        private long sendUser;
        private String authIdentity;
        /**
         * time is a long, wide enough for millisecond timestamps.
         */
        private long time;
        /**
         * False by default, so an entry counts as unread until setState(true) is called.
         */
        private boolean state;// 已读
        private String content;
        private String headPortrait;
        /**
         * removeId is a string, unlike the numeric sendUser, so it is stored and compared as text.
         */
        private String removeId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getSendUser() {
            return sendUser;
        }

        public void setSendUser(long sendUser) {
            this.sendUser = sendUser;
        }

        public String getAuthIdentity() {
            return authIdentity;
        }

        public void setAuthIdentity(String authIdentity) {
            this.authIdentity = authIdentity;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getRemoveId() {
            return removeId;
        }

        public void setRemoveId(String removeId) {
            this.removeId = removeId;
        }
    }
}
