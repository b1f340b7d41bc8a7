/*
 * Pairs a group id with a display name. Both are fixed at construction and exposed through
 * getters, with no setters.
 */
package cn.welnotor.android.oneservice.im.server.request;

/**
 * 设置群名片请求体：{"groupId": ..., "displayName": ...}
 */
public class SetGroupDisplayNameRequest {
    private String groupId;
    private String displayName;

    public SetGroupDisplayNameRequest(String groupId, String displayName) {
        this.groupId = groupId;
        this.displayName = displayName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
