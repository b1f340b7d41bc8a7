/*
 * Holds one group member as plain values set once in the constructor. Every field is private and
 * is read back only through its getter, so an instance never changes after it is built.
 */
package cn.welnotor.android.oneservice.im.db;

/**
 * 群成员；role 0 为群主
 */
public class GroupMember {
    private String groupId;
    private String userId;
    private String name;
    private String portraitUri;
    private String displayName;
    private int role;

    /**
     * Arguments are stored as given, with no null or range check. role accepts any int, and this
     * constructor is the only place that sets it.
     */
    public GroupMember(String groupId, String userId, String name, String portraitUri, String displayName, int role) {
        this.groupId = groupId;
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
        this.displayName = displayName;
        this.role = role;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getRole() {
        return role;
    }
}
