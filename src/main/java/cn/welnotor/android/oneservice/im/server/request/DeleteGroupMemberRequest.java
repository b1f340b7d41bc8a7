/*
 * Carries just a group id, fixed at construction, with a getter and no setter.
 */
package cn.welnotor.android.oneservice.im.server.request;

/**
 * 群操作请求体：{"groupId": ...}
 */
public class DeleteGroupMemberRequest {
    private String groupId;

    public DeleteGroupMemberRequest(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
