/*
 * Holds a single-user lookup by id: a status code and one result record rather than a list, with
 * plain accessors only.
 */
package cn.welnotor.android.oneservice.im.server.response;

/**
 * 根据 id 查到的用户
 */
public class GetUserInfoByIdResponse {
    private int code;
    /**
     * A single object that stays null until set, so check it before reading its fields.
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
     * This record calls the field name, while the phone lookup and the member records in this
     * package call it nickname.
     */
    public static class ResultEntity {
        public ResultEntity() {
        }

        /**
         * Sets id, name and portraitUri in that order; the no-arg constructor leaves all three
         * null.
         */
        public ResultEntity(String id, String name, String portraitUri) {
            this.id = id;
            this.name = name;
            this.portraitUri = portraitUri;
        }

        private String id;
        private String name;
        private String portraitUri;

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
    }
}
