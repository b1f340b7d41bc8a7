/*
 * Maps a single user's detail reply. Unlike the list beans, d here is one DBean object, not a
 * list. The DBean holds name, remark, a friend flag, wexinType, lawyerRole, certificateTypeId and
 * enterprise. It also holds userVo, with id, nickname, avatar, bound mobile and wexinNo, and
 * userFriend, with friend id, user name, avatar and remark. There are no setters, so every value
 * comes from deserialization.
 */
package cn.welnotor.android.oneservice.im.model;

/**
 * 好友/用户详情：{"s":true,"d":{name, remark, friend, wexinType, userVo, userFriend, ...}}
 */
public class UserDetailsBean {
    private boolean s;
    private String m;
    private DBean d;

    public boolean isS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public DBean getD() {
        return d;
    }

    public static class DBean {
        private String name;
        private String remark;
        /**
         * Reads false both when the key says false and when the key is absent, because the
         * primitive defaults to false.
         */
        private boolean friend;
        /**
         * A plain int with no constants defined here; it reads 0 when the key is missing.
         */
        private int wexinType;
        private boolean lawyerRole;
        private int certificateTypeId;
        private String enterprise;
        /**
         * userVo and userFriend each stay null unless the reply includes them, so check them
         * before reading nested fields.
         */
        private UserVoBean userVo;
        private UserFriendBean userFriend;

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isFriend() {
            return friend;
        }

        public int getWexinType() {
            return wexinType;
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

        public UserVoBean getUserVo() {
            return userVo;
        }

        public UserFriendBean getUserFriend() {
            return userFriend;
        }

        public static class UserVoBean {
            private long id;
            private String nickName;
            private String headPortrait;
            private String bindMobile;
            private String wexinNo;

            public long getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public String getBindMobile() {
                return bindMobile;
            }

            public String getWexinNo() {
                return wexinNo;
            }
        }

        public static class UserFriendBean {
            private long friendId;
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
