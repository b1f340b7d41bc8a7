/*
 * Maps a friend-list reply into nested beans that have no setters, so values come from
 * deserializing JSON whose keys match the field names. Each DBean in d carries userCentre, with
 * the account's id, nickname and avatar, and userFriend, with friend id, user name, avatar and
 * remark. name, lawyerRole, certificateTypeId and enterprise sit beside them on the DBean.
 */
package cn.welnotor.android.oneservice.im.model;

import java.util.List;

/**
 * 好友列表：{"s":true,"d":[{name, userCentre, userFriend, lawyerRole, ...}]}
 */
public class FriendListBean {
    private boolean s;
    private String m;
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
        private String name;
        /**
         * Primitive fields default to false or 0 when a key is absent, so a missing lawyerRole
         * reads the same as false.
         */
        private boolean lawyerRole;
        private int certificateTypeId;
        private String enterprise;
        private UserCentreBean userCentre;
        private UserFriendBean userFriend;

        public String getName() {
            return name;
        }

        public boolean isLawyerRole() {
            return lawyerRole;
        }

        public int getCertificateTypeId() {
            return certificateTypeId;
        }

        public String getEnterprise() {
            return enterprise;
        }

        public UserCentreBean getUserCentre() {
            return userCentre;
        }

        public UserFriendBean getUserFriend() {
            return userFriend;
        }

        public static class UserCentreBean {
            private long id;
            private String nickName;
            private String headPortrait;

            public long getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }
        }

        public static class UserFriendBean {
            private long friendId;
            /**
             * headportrait is all lower case here, while UserCentreBean uses headPortrait, so the
             * two avatar fields map to differently spelled keys.
             */
            private String username;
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
