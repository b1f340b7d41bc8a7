/*
 * Holds a group-info reply as a code and one ResultEntity with the group's id, name, avatar URI,
 * member count and creator id. ResultEntity has both a no-argument constructor and one taking all
 * five values, plus a getter and setter for each field.
 */
package cn.welnotor.android.oneservice.im.server.response;

/**
 * 群组详情
 */
public class GetGroupInfoResponse {
    private int code;
    /**
     * null until set or parsed, so check it before reading any group field.
     */
    private ResultEntity result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }
    public static class ResultEntity {
        /**
         * Leaves the strings null and memberCount at 0.
         */
        public ResultEntity() {
        }

        public ResultEntity(String id, String name, String portraitUri, int memberCount, String creatorId) {
            this.id = id;
            this.name = name;
            this.portraitUri = portraitUri;
            this.memberCount = memberCount;
            this.creatorId = creatorId;
        }

        private String id;
        private String name;
        private String portraitUri;
        /**
         * An int count stored as given; nothing here checks it against an actual member list.
         */
        private int memberCount;
        /**
         * creatorId is a String, so it compares directly with the String ids in the other response
         * beans, but long ids must be converted first.
         */
        private String creatorId;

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

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }
    }
}
