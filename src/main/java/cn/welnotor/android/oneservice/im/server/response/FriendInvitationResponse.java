/*
 * Maps the reply to a friend invitation into read-only nested beans. d is a list of DBeans, each
 * carrying lawyerRole, certificateTypeId, enterprise and a userFriend with friend id, user name,
 * avatar and remark. There are no setters, so values come from deserialization.
 */
package cn.welnotor.android.oneservice.im.server.response;

import java.util.List;

/**
 * 加好友结果：{"s":true,"m":"发送成功,等待对方确认","d":[{...}]}
 */
public class FriendInvitationResponse {
    private boolean s;
    private String m;
    /**
     * Stays null unless the reply includes d, so check it before iterating.
     */
    private List<DBean> d;

    public boolean isS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public List<DBean> getD() {
        return d;
    }

    public static class DBean {
        private boolean lawyerRole;
        private int certificateTypeId;
        private String enterprise;
        private UserFriendBean userFriend;

        public boolean isLawyerRole() {
            return lawyerRole;
        }

        public int getCertificateTypeId() {
            return certificateTypeId;
        }

        public String getEnterprise() {
            return enterprise;
        }

        public UserFriendBean getUserFriend() {
            return userFriend;
        }

        public static class UserFriendBean {
            private long friendId;
            private String username;
            /**
             * Spelled headportrait in lower case, so it maps to that exact key.
             */
            private String headportrait;
            private String remark;

            public long getFriendId() {
                return friendId;
            }

            public String getUsername() {
                return username;
            }

            public String getHeadportrait() {
                return headportrait;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
