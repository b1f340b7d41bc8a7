/*
 * Keeps one group id, given to the constructor and never changed afterwards.
 */
package cn.welnotor.android.oneservice.im.server.request;

/**
 * 群操作请求体：{"groupId": ...}
 */
public class QuitGroupRequest {
    private String groupId;

    public QuitGroupRequest(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
