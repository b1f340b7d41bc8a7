/*
 * Holds a group-member list reply: a status code and a list of entries. Each entry pairs a
 * member's display name and role with a nested user record of id, nickname and portrait address.
 * There are only getters and setters, with no checks or conversion.
 */
package cn.welnotor.android.oneservice.im.server.response;

import java.util.List;

/**
 * 群成员；role 0 群主，1 成员
 */
public class GetGroupMemberResponse {
    private int code;
    /**
     * Stays null until setResult is called, so callers must handle a null list as well as an empty
     * one.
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
    /**
     * One member entry; displayName is stored beside the nested user's nickname, so the two can
     * differ.
     */
    public static class ResultEntity {
        private String displayName;
        /**
         * Primitive int, so an entry never given a role reads as 0, the value the class comment
         * marks as owner.
         */
        private int role;
        private UserEntity user;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        /**
         * Nested user record; the no-arg constructor leaves every field null, and the
         * three-argument one sets id, nickname and portraitUri in that order.
         */
        public static class UserEntity {
            public UserEntity() {
            }

            public UserEntity(String id, String nickname, String portraitUri) {
                this.id = id;
                this.nickname = nickname;
                this.portraitUri = portraitUri;
            }

            private String id;
            private String nickname;
            private String portraitUri;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPortraitUri() {
                return portraitUri;
            }

            public void setPortraitUri(String portraitUri) {
                this.portraitUri = portraitUri;
            }
        }
    }
}
