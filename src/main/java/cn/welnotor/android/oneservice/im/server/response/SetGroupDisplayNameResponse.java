/*
 * Carries only the status code of the group display-name reply; no other field exists.
 */
package cn.welnotor.android.oneservice.im.server.response;

/**
 * 设置群名片结果：code 200 为成功
 */
public class SetGroupDisplayNameResponse {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
