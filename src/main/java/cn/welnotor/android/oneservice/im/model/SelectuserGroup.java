/*
 * Maps a reply that lists groups together with their members into nested read-only beans. Each
 * DBean in d is one group: its id, name, avatar, member count, an owner flag and the members list.
 * Each MembersBean carries its own owner flag, lawyerRole, certificateTypeId, enterprise and a
 * userCentre with id, nickname, avatar and remark. No setters exist, so values come from
 * deserialization.
 */
package cn.welnotor.android.oneservice.im.model;

import java.util.List;

/**
 * 群组及成员：{"s":true,"d":[{groupId, groupName, members:[...]}]}
 */
public class SelectuserGroup {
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
        private long groupId;
        private String groupName;
        private String groupHeadPortrait;
        /**
         * membersCount is a separate number read from the reply. Nothing here ties it to
         * members.size().
         */
        private int membersCount;
        /**
         * The getter for this field is isIsGroupOwner, which keeps the whole field name after the
         * is prefix.
         */
        private boolean isGroupOwner;
        private List<MembersBean> members;

        public long getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupHeadPortrait() {
            return groupHeadPortrait;
        }

        public int getMembersCount() {
            return membersCount;
        }

        public boolean isIsGroupOwner() {
            return isGroupOwner;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public static class MembersBean {
            /**
             * This flag belongs to each member and is separate from the group-level isGroupOwner
             * on DBean.
             */
            private boolean isGroupOwner;
            private boolean lawyerRole;
            private int certificateTypeId;
            private String enterprise;
            private UserCentreBean userCentre;

            public boolean isIsGroupOwner() {
                return isGroupOwner;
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

            public static class UserCentreBean {
                private long id;
                private String nickName;
                private String headPortrait;
                private String remark;

                public long getId() {
                    return id;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getHeadPortrait() {
                    return headPortrait;
                }

                public String getRemark() {
                    return remark;
                }
            }
        }
    }
}
