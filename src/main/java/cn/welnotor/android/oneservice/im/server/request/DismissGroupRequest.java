/*
 * Wraps a single group id that is set by the constructor and exposed read-only.
 */
package cn.welnotor.android.oneservice.im.server.request;

/**
 * 群操作请求体：{"groupId": ...}
 */
public class DismissGroupRequest {
    private String groupId;

    public DismissGroupRequest(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
