/*
 * Holds a single-user lookup by phone number: a status code and one result record, with plain
 * accessors only.
 */
package cn.welnotor.android.oneservice.im.server.response;

/**
 * 根据手机号查到的用户
 */
public class GetUserInfoByPhoneResponse {
    private int code;
    /**
     * A single object, null until set, so callers should check it before reading id or nickname.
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
    /**
     * Same shape as the id lookup's record, but the field is nickname here instead of name.
     */
    public static class ResultEntity {
        public ResultEntity() {
        }

        /**
         * Sets id, nickname and portraitUri in that order; the no-arg constructor leaves all three
         * null.
         */
        public ResultEntity(String id, String nickname, String portraitUri) {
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
