/*
 * Wraps one int code that can be read or set. It starts at 0.
 */
package cn.welnotor.android.oneservice.im.server.response;

/**
 * 解散群结果：code 200 为成功
 */
public class DismissGroupResponse {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
