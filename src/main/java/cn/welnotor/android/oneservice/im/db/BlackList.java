/*
 * An immutable row of the local black_list table: user id, name and portrait path are set once in
 * the constructor and read back through getters, and SealUserInfoManager writes them into matching
 * columns.
 */
package cn.welnotor.android.oneservice.im.db;

/**
 * 本地黑名单一行
 */
public class BlackList {
    private String userId;
    private String name;
    private String portraitUri;

    public BlackList(String userId, String name, String portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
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
}
