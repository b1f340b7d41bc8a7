/*
 * Holds the reply listing the caller's groups: a status code and a list of entries. Each entry
 * pairs the caller's role in that group with a nested group record of id, name, portrait address,
 * creator id and member count. There are only plain getters and setters, with no checks or
 * conversion.
 */
package cn.welnotor.android.oneservice.im.server.response;

import java.util.List;

/**
 * 我的群组；role 0 群主，1 成员
 */
public class GetGroupResponse {
    private int code;
    /**
     * Null until setResult is called; callers must handle null as well as an empty list.
     */
    private List<ResultEntity> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }
    public static class ResultEntity {
        /**
         * Primitive int, so an unset role reads as 0, the owner value in the class comment.
         */
        private int role;
        private GroupEntity group;

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public GroupEntity getGroup() {
            return group;
        }

        public void setGroup(GroupEntity group) {
            this.group = group;
        }

        /**
         * Group record; the five-argument constructor fills id, name, portraitUri, creatorId and
         * memberCount in that order, while the no-arg one leaves the strings null and memberCount
         * 0.
         */
        public static class GroupEntity {
            public GroupEntity() {
            }

            public GroupEntity(String id, String name, String portraitUri, String creatorId, int memberCount) {
                this.id = id;
                this.name = name;
                this.portraitUri = portraitUri;
                this.creatorId = creatorId;
                this.memberCount = memberCount;
            }

            private String id;
            private String name;
            private String portraitUri;
            private String creatorId;
            /**
             * Holds whatever count was set; nothing here derives it from a member list.
             */
            private int memberCount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPortraitUri() {
                return portraitUri;
            }

            public void setPortraitUri(String portraitUri) {
                this.portraitUri = portraitUri;
            }

            public String getCreatorId() {
                return creatorId;
            }

            public void setCreatorId(String creatorId) {
                this.creatorId = creatorId;
            }

            public int getMemberCount() {
                return memberCount;
            }

            public void setMemberCount(int memberCount) {
                this.memberCount = memberCount;
            }
        }
    }
}
