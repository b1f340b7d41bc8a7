// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (ShareSDK is not served): the stored
// sign-in of a platform. Sign-in never happens here, so it stays empty.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String userName;
    private String userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
