/*
 * Holds only the integer code of the reply, readable and settable. It stays 0 until it is set or
 * parsed.
 */
package cn.welnotor.android.oneservice.im.server.response;

/**
 * 增加群成员结果：code 200 为成功
 */
public class AddGroupMemberResponse {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
