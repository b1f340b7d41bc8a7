/*
 * Holds the friend-list reply: a status code and a list of relationship entries. Each entry pairs
 * the remark shown for a user and a numeric status with a nested user record of id, nickname and
 * portrait address. There are only getters and setters, with no checks.
 */
package cn.welnotor.android.oneservice.im.server.response;

import java.util.List;

/**
 * 好友列表；status 20 为好友
 */
public class UserRelationshipResponse {
    private int code;
    /**
     * Null until setResult is called; handle null as well as an empty list.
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
     * One relationship entry; displayName is kept apart from the nested user's nickname, so either
     * can be shown.
     */
    public static class ResultEntity {
        private String displayName;
        /**
         * Primitive int, so an unset status reads 0; AddFriend stores the friend value as the
         * string "20" when it records a new friend locally.
         */
        private int status;
        private UserEntity user;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        /**
         * Nested user record; the no-arg constructor leaves all fields null, the other sets id,
         * nickname and portraitUri in order.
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
