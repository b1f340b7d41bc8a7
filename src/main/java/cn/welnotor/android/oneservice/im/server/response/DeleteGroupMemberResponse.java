/*
 * Carries a single int code with a getter and setter. Its default is 0 before a reply fills it.
 */
package cn.welnotor.android.oneservice.im.server.response;

/**
 * 删除群成员结果：code 200 为成功
 */
public class DeleteGroupMemberResponse {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
