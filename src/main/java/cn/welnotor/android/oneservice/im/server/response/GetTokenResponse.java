/*
 * Holds the token reply: status code, user id and token string, each with a plain getter and
 * setter.
 */
package cn.welnotor.android.oneservice.im.server.response;

/**
 * 融云 token：{"code":200,"userId":..,"token":..}
 */
public class GetTokenResponse {
    private int code;
    private String userId;
    /**
     * Kept as given; nothing here checks that it is non-empty.
     */
    private String token;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
